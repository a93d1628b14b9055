/*
 * Shows trending ads (placement 7) in a grid, shows a no-internet panel when offline, and offers
 * back and privacy links. onCreate creates AdsLoader first, and that loader takes this activity as
 * its listener. Replies arrive later, by which time the views that onAdsChanged touches have been
 * found. onAdsChanged fills the grid from trendingAds, and tapping an ad opens its store page.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AppLinkLauncher;
import word.flow.keyboard.cheetah.MitUtils.UnderlineTextView;
import word.flow.keyboard.cheetah.R;

public class TrendingAppActivity extends AppCompatActivity implements AdsLoader.OnAdsChangedListener{

    private GridView adsGrid;
    RelativeLayout adsLayout;
    private Activity activity;
    AdsLoader adsLoader;
    UnderlineTextView privacyText;

    @Override
    public void onAdsChanged() {
        // Fires for every loaded placement. Only a non-empty trendingAds reveals the grid;
        // otherwise the views keep whatever visibility the layout gave them.
        if(adsLoader.trendingAds.size() != 0){
            adsGrid.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.VISIBLE);
            AdItemAdapter adapter = new AdItemAdapter(activity, R.layout.ads_griditem, adsLoader.trendingAds);
            adsGrid.setAdapter(adapter);


            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The position maps straight into trendingAds, the list the adapter shows.
                    String pkgName = adsLoader.trendingAds.get(position).getPackageName();
                    AppLinkLauncher.openPlayStore(activity, pkgName);
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendind_app);
        AppController.getInstance().logSelectContent("16","TrendingAppActivity");

        activity = this;
        // The loader is created before the views are looked up. This works because Volley posts
        // replies to the main thread, which runs them only after onCreate returns.
        adsLoader = new AdsLoader(activity);
        ImageView backView = (ImageView)findViewById(R.id.btn_Adsback);
        RelativeLayout noInternetLayout = (RelativeLayout)findViewById(R.id.no_internet_layout);
        adsLayout = (RelativeLayout)findViewById(R.id.layout_adstext);
        adsGrid = (GridView)findViewById(R.id.ads_gridview);

        // Connectivity is checked once here, and the panel does not update if the network comes or
        // goes later.
        if(AdsAvailability.isNetworkAvailable()){
            noInternetLayout.setVisibility(View.GONE);

        }
        else{
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The cast requires the privacy view in this layout to be an UnderlineTextView.
        privacyText = (UnderlineTextView) findViewById(R.id.privacy);
     privacyText.setOnClickListener(new View.OnClickListener()
     {
         @Override
         public void onClick(View v)
         {
             AppLinkLauncher.openPrivacyPolicy(activity);

         }
     });


    }

}
