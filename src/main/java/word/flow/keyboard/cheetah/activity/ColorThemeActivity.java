/*
 * Lets the user pick one of twenty color keyboard themes, and shows native ads in two
 * placeholders. setupViews binds the twenty tiles with this activity as their click listener.
 * onClick maps each tile to a zero-based position, and confirmTheme asks for confirmation before
 * writing the theme flags and position to preferences and opening TestKeyboardActivity. onCreate
 * also builds an AdLoader that accepts either a content ad or an app-install ad. Each loaded ad is
 * bound twice, into a freshly inflated view per placeholder, by populateContentAd or
 * populateAppInstallAd.
 */
package word.flow.keyboard.cheetah.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.keyboardUtils.PreferenceUtils;

public class ColorThemeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;

    /**
     * Twenty theme tiles; tile N corresponds to stored position N-1, as mapped in onClick.
     */
    ImageView colorTheme1;
    ImageView colorTheme2;
    ImageView colorTheme3;
    ImageView colorTheme4;
    ImageView colorTheme5;
    ImageView colorTheme6;
    ImageView colorTheme7;
    ImageView colorTheme8;
    ImageView colorTheme9;
    ImageView colorTheme10;
    ImageView colorTheme11;
    ImageView colorTheme12;
    ImageView colorTheme13;
    ImageView colorTheme14;
    ImageView colorTheme15;
    ImageView colorTheme16;
    ImageView colorTheme17;
    ImageView colorTheme18;
    ImageView colorTheme19;
    ImageView colorTheme20;
    /**
     * Set to this in onCreate before any tile gets a listener, so the dialog's Yes handler can
     * pass it as the preferences context.
     */
    Activity activity;

    /**
     * The dialog is non-cancelable, so back or an outside tap cannot dismiss it and only Yes or
     * Cancel close it. position is the zero-based index from onClick and is stored only on Yes;
     * Cancel changes nothing.
     */
    private void confirmTheme(final int position) {
        AlertDialog.Builder alertDlgBld = new AlertDialog.Builder(this);
        alertDlgBld.setTitle("Confirmation");
        alertDlgBld.setMessage("Are you sure set to this theme ?");
        alertDlgBld.setCancelable(false);
        alertDlgBld.setPositiveButton("Yes,  I'm sure", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Turns theming on and marks the color theme as the selected kind, clearing the
                // local theme, main theme and gallery background flags, so among these flags only
                // the color selection stays set.
                PreferenceUtils.putBoolean("prf_theme_enabled", true, activity);
                PreferenceUtils.putBoolean("prf_local_theme_selected", false, activity);
                PreferenceUtils.putBoolean("prf_main_theme_selected", false, activity);
                PreferenceUtils.putBoolean("prf_color_theme_selected", true, activity);
                // Stores the chosen index, e.g. 6 after tapping the seventh tile.
                PreferenceUtils.putInt("prf_color_theme_position", position, activity);
                PreferenceUtils.putBoolean("prf_id_gallery_bg_keyboard_enabled", false, activity);
                // Opens TestKeyboardActivity only after all the preferences above are written;
                // this activity is not finished, so it stays in the back stack.
                startActivity(new Intent(ColorThemeActivity.this, TestKeyboardActivity.class));
                dialog.dismiss();
            }
        });
        alertDlgBld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog confirmDialog = alertDlgBld.create();
        confirmDialog.show();
    }

    /**
     * Must run after setContentView, since findViewById looks the tiles up in the inflated layout.
     * Every tile shares this activity as its listener, so onClick tells them apart by view id.
     */
    private void setupViews() {
        colorTheme1 = findViewById(R.id.color_theme1);
        colorTheme2 = findViewById(R.id.color_theme2);
        colorTheme3 = findViewById(R.id.color_theme3);
        colorTheme4 = findViewById(R.id.color_theme4);
        colorTheme5 = findViewById(R.id.color_theme5);
        colorTheme6 = findViewById(R.id.color_theme6);
        colorTheme7 = findViewById(R.id.color_theme7);
        colorTheme8 = findViewById(R.id.color_theme8);
        colorTheme9 = findViewById(R.id.color_theme9);
        colorTheme10 = findViewById(R.id.color_theme10);
        colorTheme11 = findViewById(R.id.color_theme11);
        colorTheme12 = findViewById(R.id.color_theme12);
        colorTheme13 = findViewById(R.id.color_theme13);
        colorTheme14 = findViewById(R.id.color_theme14);
        colorTheme15 = findViewById(R.id.color_theme15);
        colorTheme16 = findViewById(R.id.color_theme16);
        colorTheme17 = findViewById(R.id.color_theme17);
        colorTheme18 = findViewById(R.id.color_theme18);
        colorTheme19 = findViewById(R.id.color_theme19);
        colorTheme20 = findViewById(R.id.color_theme20);

        colorTheme1.setOnClickListener(this);
        colorTheme2.setOnClickListener(this);
        colorTheme3.setOnClickListener(this);
        colorTheme4.setOnClickListener(this);
        colorTheme5.setOnClickListener(this);
        colorTheme6.setOnClickListener(this);
        colorTheme7.setOnClickListener(this);
        colorTheme8.setOnClickListener(this);
        colorTheme9.setOnClickListener(this);
        colorTheme10.setOnClickListener(this);
        colorTheme11.setOnClickListener(this);
        colorTheme12.setOnClickListener(this);
        colorTheme13.setOnClickListener(this);
        colorTheme14.setOnClickListener(this);
        colorTheme15.setOnClickListener(this);
        colorTheme16.setOnClickListener(this);
        colorTheme17.setOnClickListener(this);
        colorTheme18.setOnClickListener(this);
        colorTheme19.setOnClickListener(this);
        colorTheme20.setOnClickListener(this);
    }

    /**
     * Translates a tile id to its zero-based position, e.g. color_theme1 gives 0 and color_theme20
     * gives 19. Any other view id falls to default and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.color_theme1:
                confirmTheme(0);
                break;
            case R.id.color_theme2:
                confirmTheme(1);
                break;
            case R.id.color_theme3:
                confirmTheme(2);
                break;
            case R.id.color_theme4:
                confirmTheme(3);
                break;
            case R.id.color_theme5:
                confirmTheme(4);
                break;
            case R.id.color_theme6:
                confirmTheme(5);
                break;
            case R.id.color_theme7:
                confirmTheme(6);
                break;
            case R.id.color_theme8:
                confirmTheme(7);
                break;
            case R.id.color_theme9:
                confirmTheme(8);
                break;
            case R.id.color_theme10:
                confirmTheme(9);
                break;
            case R.id.color_theme11:
                confirmTheme(10);
                break;
            case R.id.color_theme12:
                confirmTheme(11);
                break;
            case R.id.color_theme13:
                confirmTheme(12);
                break;
            case R.id.color_theme14:
                confirmTheme(13);
                break;
            case R.id.color_theme15:
                confirmTheme(14);
                break;
            case R.id.color_theme16:
                confirmTheme(15);
                break;
            case R.id.color_theme17:
                confirmTheme(16);
                break;
            case R.id.color_theme18:
                confirmTheme(17);
                break;
            case R.id.color_theme19:
                confirmTheme(18);
                break;
            case R.id.color_theme20:
                confirmTheme(19);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the screen view, binds the tiles, then starts a native ad request. The ad setup is
     * wrapped in a catch-all, so an exception there still lets the back button below be bound.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_theme);
        AppController.getInstance().logSelectContent("4", "ColorThemeActivity");


        this.activity = this;

        setupViews();
        try {

            // The ad unit id comes from the NATIVE_ID string resource.
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.NATIVE_ID));
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {

                    // The same content ad is rendered into two separately inflated views, because
                    // one View instance can be attached to only one parent. removeAllViews first
                    // replaces anything a placeholder already holds.
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.content_ads, null);
                    populateContentAd(contentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);


                    FrameLayout frameLayout1 =
                            findViewById(R.id.fl_adplaceholder1);
                    NativeContentAdView adView1 = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.content_ads, null);

                    populateContentAd(contentAd, adView1);
                    frameLayout1.removeAllViews();
                    frameLayout1.addView(adView1);


                }
            });

            // App-install ads follow the same two-placeholder pattern, using their own layout and
            // populate method.
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                    // show the app install ad here!
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.app_install_app_tap, null);
                    populateAppInstallAd(appInstallAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                    FrameLayout frameLayout1 =
                            findViewById(R.id.fl_adplaceholder1);
                    NativeAppInstallAdView adView1 = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.app_install_app_tap, null);
                    populateAppInstallAd(appInstallAd, adView1);
                    frameLayout1.removeAllViews();
                    frameLayout1.addView(adView1);


                }
            }).withAdListener(
                    new AdListener() {
                        // Load failures are ignored; the placeholders then keep whatever the
                        // activity layout put in them.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }
                    })
                    .build().loadAd(new AdRequest.Builder().build());

        } catch (Exception ex) {

        }

        // Back closes this screen without changing any theme preference.
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }

        });
    }

    /**
     * Registers the asset views found in adView with the ad, fills the headline, body,
     * call-to-action and advertiser text from contentAd, then sets the logo. setNativeAd comes
     * last, after every asset view has been registered and filled.
     */
    private void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
        final VideoController vc = contentAd.getVideoController();


        // The video callback only defers to the default onVideoEnd behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });

        // The media view is looked up under the appinstall_media id inside the content ad layout.
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());
        NativeAd.Image logoImage = contentAd.getLogo();

        // A missing logo is hidden with INVISIBLE, which keeps its space in the layout, rather
        // than GONE.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(contentAd);
    }

    /**
     * Follows the same binding sequence as populateContentAd, but with the app-install assets:
     * icon, price, store and star rating take the place of logo and advertiser.
     */
    private void populateAppInstallAd(NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView) {
        final VideoController vc = appInstallAd.getVideoController();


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

        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                appInstallAd.getIcon().getDrawable());

        // The optional assets (price, store, star rating) are each made INVISIBLE when null and
        // shown with their value otherwise, so their layout space is kept either way.
        if (appInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(appInstallAd.getPrice());
        }

        if (appInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(appInstallAd.getStore());
        }

        // The rating arrives as a Double and is narrowed to float for the RatingBar, e.g. 4.5
        // becomes 4.5f.
        if (appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(appInstallAd);
    }
}
