/*
 * Settings screen with rate, more-apps, privacy and back actions, plus a grid of placement-4 ads
 * that appears once they load. onCreate goes full screen, logs the screen, wires the buttons and
 * then creates AdsLoader, which takes this activity as its listener. onAdsChanged fills the grid
 * from settingsAds, and tapping an ad opens its store page. The fields that the callback uses are
 * set in onCreate before the loader is created.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AppLinkLauncher;
import word.flow.keyboard.cheetah.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener,AdsLoader.OnAdsChangedListener{


LinearLayout rateNowLayout,moreAppsLayout,privacyLayout,adsViewLayout,adsTextLayout;
ImageView backButton;
GridView adsGrid;
AdsLoader adsLoader;
Activity activity;

    private void initViews() {

        rateNowLayout = (LinearLayout)findViewById(R.id.btn_ratenowST);
        moreAppsLayout = (LinearLayout)findViewById(R.id.btn_moreappsST);
        privacyLayout = (LinearLayout)findViewById(R.id.btn_privacyST);
        backButton = (ImageView) findViewById(R.id.btn_Back);
        adsViewLayout = (LinearLayout)findViewById(R.id.layout_adsview_setting);
        adsGrid = (GridView)findViewById(R.id.ads_gridview);

        rateNowLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Privacy clicks go to this listener of their own rather than through onClick.
        privacyLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                AppLinkLauncher.openPrivacyPolicy(activity);
            }
        });

        // This replaces the onClick listener set on backButton a few lines above, so back only
        // finishes the screen.
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    /**
     * Fires for any placement that loads, so it acts only once settingsAds is non-empty. Each call
     * builds a new adapter over the live list, so the grid shows every ad added so far.
     */
    @Override
    public void onAdsChanged() {

        if(adsLoader.settingsAds.size() != 0) {
            adsViewLayout.setVisibility(View.VISIBLE);
            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdItemAdapter adapter = new AdItemAdapter(activity, R.layout.ads_griditem, adsLoader.settingsAds);
            adsGrid.setAdapter(adapter);


            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The position indexes settingsAds, the same list the adapter displays.
                    String pkgName = adsLoader.settingsAds.get(position).getPackageName();
                    AppLinkLauncher.openPlayStore(activity, pkgName);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
    @Override
    public void onClick(View v) {
        // Only rate and more-apps are routed here. Privacy and back have their own listeners, so
        // their clicks do not reach this switch.
        switch (v.getId()){
            case R.id.btn_ratenowST:
                AppLinkLauncher.rateApp(this);
                break;

            case R.id.btn_moreappsST :
                AppLinkLauncher.openMoreApps(this);
                break;

            case R.id.text_privacy:
                AppLinkLauncher.openPrivacyPolicy(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        // Logs this screen as item 15 through the shared analytics, which needs AppController to
        // be created already.
        AppController.getInstance().logSelectContent("15","SettingsActivity");


        initViews();

        adsGrid = (GridView)findViewById(R.id.ads_gridview);
        // adsTextLayout is looked up here, not in initViews, and must be set before the loader
        // runs because onAdsChanged makes it visible.
        adsTextLayout = (LinearLayout)findViewById(R.id.layout_adstext);

        // activity serves as the context for the adapter and the link launcher, so it is assigned
        // before AdsLoader registers this screen as listener.
        activity = this;
        new AdsInitializer(activity);
        adsLoader = new AdsLoader(activity);

    }
	
}
