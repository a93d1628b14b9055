/*
 * Shows an exit confirmation screen with a banner ad, an optional grid of promoted apps, a privacy
 * link and an overflow menu. onCreate requests the banner only when a network is up, wires the
 * views through initViews and creates an AdsLoader. onAdsChanged fills the grid from that loader's
 * secondAds list once the list has entries. Tapping yes broadcasts ACTION_CLOSE before finishing,
 * so components listening for that action can react; no and Back only finish this screen.
 */
package word.flow.keyboard.cheetah.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AdItemAdapter;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AdsAvailability;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AdsLoader;
import word.flow.keyboard.cheetah.MitUtils.AppLinkLauncher;
import word.flow.keyboard.cheetah.MitUtils.UnderlineTextView;
import word.flow.keyboard.cheetah.R;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AdsLoader.OnAdsChangedListener {
    TextView yesButton;
    TextView noButton;
    GridView adsGrid;
    LinearLayout adsTextLayout;
    UnderlineTextView privacyView;
    /**
     * Holds this activity so the anonymous listeners can pass it where an Activity is needed; it
     * is assigned in onCreate before the AdsLoader is built from it.
     */
    Activity activity;
    ImageView optionMenuIcon;
    AdsLoader adsLoader;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        AppController.getInstance().logSelectContent("6","ExitActivity");

        adView = findViewById(R.id.adView);
        // When offline no request is made, but the listener below is attached either way.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        // The callbacks only log whether the banner loaded or failed; opening, leaving and closing
        // are ignored.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

        });

        activity = this;

        initViews();
        adsLoader = new AdsLoader(activity);
        privacyView = (UnderlineTextView) findViewById(R.id.privacy);
        // The privacy link opens the policy directly, with no ad-availability check, the same as
        // the privacy item in the overflow menu.
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinkLauncher.openPrivacyPolicy(activity);
            }
        });

        optionMenuIcon = (ImageView) findViewById(R.id.option_menu);
        optionMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built and inflated on every tap of the menu icon, so the styled
                // More Apps title is applied each time.
                final PopupMenu popup = new PopupMenu(ExitActivity.this, view);
                popup.getMenuInflater().inflate(R.menu.main_page_menu, popup.getMenu());
                // Html.fromHtml renders the red "(Ads)" suffix, and the two &nbsp; entities keep
                // it spaced from "More Apps".
                popup.getMenu().findItem(R.id.menu_moreapp).setTitle(Html.fromHtml("More Apps" + "&nbsp;&nbsp;" + "<font color='#EE0000'>(Ads)</font>"));

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Every branch returns true, so any menu click counts as handled. More
                        // Apps and Rate Us do nothing while AdsAvailability reports unavailable;
                        // Privacy Policy always opens.
                        switch (menuItem.getItemId()) {

                            case R.id.menu_moreapp:
                                if (AdsAvailability.isAvailable()) {
                                    AppLinkLauncher.openMoreApps(activity);
                                }
                                return true;
                            case R.id.menu_privacy_policy:
                                AppLinkLauncher.openPrivacyPolicy(ExitActivity.this);
                                return true;
                            case R.id.menu_rateus:
                                if (AdsAvailability.isAvailable()) {
                                    AppLinkLauncher.rateApp(activity);
                                }
                                return true;
                            default:
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    /**
     * Both answer buttons share this activity's onClick, which tells them apart by view id.
     */
    private void initViews() {

        adsGrid = (GridView) findViewById(R.id.ads_gridview);
        adsTextLayout = (LinearLayout) findViewById(R.id.layout_adstext);

        noButton = (TextView) findViewById(R.id.txt_no);
        yesButton = (TextView) findViewById(R.id.txt_yes);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onAdsChanged() {

        // With an empty list, the grid and its label keep the visibility the layout gives them.
        // With, for example, three entries, both are shown and an adapter using ads_griditem
        // renders three cells.
        if (adsLoader.secondAds.size() != 0) {
            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);

            AdItemAdapter adsAdapter = new AdItemAdapter(activity, R.layout.ads_griditem, adsLoader.secondAds);
            adsGrid.setAdapter(adsAdapter);

            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes secondAds directly, because the adapter was
                    // built from that same list.
                    final String pkgName = adsLoader.secondAds.get(position).getPackageName();
                    AppLinkLauncher.openPlayStore(activity, pkgName);
                }
            });
        }
    }

    /**
     * Returns false when getActiveNetworkInfo gives null, meaning no active network. It returns
     * true while that network is connected or still connecting, so a link that is still coming up
     * already allows an ad request.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the no button: it finishes without sending the close broadcast.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txt_yes:
                // The broadcast is sent before finishing, so listeners get it while this activity
                // is still alive.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                activity.finish();
                break;

            case R.id.txt_no:
                finish();
                break;
        }
    }
}
