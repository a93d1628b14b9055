/*
 * Lets the user pick one of ten custom background tiles and returns the chosen index to the
 * calling activity. The index is packed as a result extra before the activity ends. If an
 * interstitial ad has loaded, it is shown first and its close callback ends the activity. onCreate
 * binds the tiles, requests a native ad that fills two placeholders, and loads the interstitial
 * only when the isAdVisible resource flag is true. The two populate helpers map each native ad
 * format's assets onto an inflated layout before handing the ad to its view.
 */
package word.flow.keyboard.cheetah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;

public class BackgroundsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ten tile views plus the back button; every tile uses this activity as its click listener and
     * is told apart by view id in onClick.
     */
    ImageView backButton, customBg1, customBg2, customBg3, customBg4, customBg5, customBg6, customBg7, customBg8, customBg9, customBg10;


    /**
     * Created in onCreate whether ads are enabled or not, so finishWithResult can always call
     * isLoaded without a null reference.
     */
    InterstitialAd interstitialAd;

    /**
     * The result is set before the ad is shown or finish is called, so the caller receives it
     * either way. With a loaded ad, onAdClosed calls finish later. Without one, for example when
     * isAdVisible is false and no ad unit was ever set, the activity ends at once.
     */
    private void finishWithResult(int position) {
        try {
            Intent returnIntent = new Intent();
            // Key the caller reads to get the zero-based tile index.
            returnIntent.putExtra("CUSTOMIZED_BG_POSITION", position);

            setResult(Activity.RESULT_OK, returnIntent);
            // isLoaded stays false until the load started by loadInterstitialAd completes, so a
            // quick tap skips the ad.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since findViewById reads the inflated activity_backgrounds
     * layout.
     */
    private void bindViews() {
        customBg1 = (ImageView) findViewById(R.id.custom_bg1);
        customBg2 = (ImageView) findViewById(R.id.custom_bg2);
        customBg3 = (ImageView) findViewById(R.id.custom_bg3);
        customBg4 = (ImageView) findViewById(R.id.custom_bg4);
        customBg5 = (ImageView) findViewById(R.id.custom_bg5);
        customBg6 = (ImageView) findViewById(R.id.custom_bg6);
        customBg7 = (ImageView) findViewById(R.id.custom_bg7);
        customBg8 = (ImageView) findViewById(R.id.custom_bg8);
        customBg9 = (ImageView) findViewById(R.id.custom_bg9);
        customBg10 = (ImageView) findViewById(R.id.custom_bg10);

        customBg1.setOnClickListener(this);
        customBg2.setOnClickListener(this);
        customBg3.setOnClickListener(this);
        customBg4.setOnClickListener(this);
        customBg5.setOnClickListener(this);
        customBg6.setOnClickListener(this);
        customBg7.setOnClickListener(this);
        customBg8.setOnClickListener(this);
        customBg9.setOnClickListener(this);
        customBg10.setOnClickListener(this);


    }

    /**
     * Each call starts a fresh request; the ad can be shown once after it loads and must be
     * reloaded to show again.
     */
    private void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    @Override
    public void onClick(View v) {
        // Tile ids map to zero-based positions: custom_bg1 gives 0 and custom_bg10 gives 9, so
        // tapping custom_bg4 returns 3. Ids not listed, such as the back button with its own
        // listener, fall through and do nothing.
        switch (v.getId()) {
            case R.id.custom_bg1:
                finishWithResult(0);
                break;
            case R.id.custom_bg2:
                finishWithResult(1);
                break;
            case R.id.custom_bg3:
                finishWithResult(2);
                break;
            case R.id.custom_bg4:
                finishWithResult(3);
                break;
            case R.id.custom_bg5:
                finishWithResult(4);
                break;
            case R.id.custom_bg6:
                finishWithResult(5);
                break;
            case R.id.custom_bg7:
                finishWithResult(6);
                break;
            case R.id.custom_bg8:
                finishWithResult(7);
                break;
            case R.id.custom_bg9:
                finishWithResult(8);
                break;
            case R.id.custom_bg10:
                finishWithResult(9);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews and the ad callbacks look up views by id.
        setContentView(R.layout.activity_backgrounds);
        AppController.getInstance().logSelectContent("3", "BackgroundsActivity");
        bindViews();
        try {
            // Any exception while building or starting the native ad request is swallowed, so the
            // screen still works without ads.
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.NATIVE_ID));
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    // One loaded ad is rendered twice, into fl_adplaceholder and
                    // fl_adplaceholder1. Each placeholder gets its own inflated view, because a
                    // view can have only one parent.
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.content_ads, null);
                    populateContentAdView(ad, adView);
                    // removeAllViews clears whatever ad view the placeholder already held, so each
                    // new ad replaces the old one instead of stacking.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    FrameLayout frameLayout1 = findViewById(R.id.fl_adplaceholder1);
                    NativeContentAdView adView1 = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.content_ads, null);
                    populateContentAdView(ad, adView1);
                    frameLayout1.removeAllViews();
                    frameLayout1.addView(adView1);

                }
            });
            // App-install ads use a separate layout but the same two placeholders, so whichever
            // format loads last is what shows.
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.app_install_app_tap, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    FrameLayout frameLayout1 = findViewById(R.id.fl_adplaceholder1);
                    NativeAppInstallAdView adView1 = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.app_install_app_tap, null);
                    populateAppInstallAdView(appInstallAd, adView1);
                    frameLayout1.removeAllViews();
                    frameLayout1.addView(adView1);
                }
            });
            // Load failures are ignored and the placeholders keep whatever the layout gives them.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
        }

        interstitialAd = new InterstitialAd(this);

        // The ad unit and listener are set only when this flag is true. Otherwise no load starts,
        // isLoaded stays false, and every pick finishes at once.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Closing the interstitial ends the activity. The result set in
                    // finishWithResult is what reaches the caller.
                    finish();
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Every asset view is registered with the ad view before setNativeAd. The SDK ties impressions
     * and clicks to the views registered at that point.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        VideoController vc = nativeContentAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        // The media view is looked up under the appinstall_media id even in the content ad layout.
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());


        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo hides the view with INVISIBLE, which keeps its space so the layout does
        // not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Follows the same register, fill, then setNativeAd order as populateContentAdView, with
     * app-install assets such as icon, price, store and star rating.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());


        // Price, store and rating are optional assets. Each one missing from the ad hides its view
        // as INVISIBLE; each one present is shown and filled.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);
    }
}
