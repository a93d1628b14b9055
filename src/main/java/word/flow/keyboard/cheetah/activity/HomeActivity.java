/*
 * Shows the keyboard app's home menu and routes each feature button to its screen, sometimes
 * through an interstitial ad. When the isAdVisible resource is true, onCreate requests a banner
 * (only if online) and sets up and loads an interstitial; initViews then wires the buttons.
 * Feature buttons store a code in pendingAction, then either show a loaded interstitial or open
 * their screen at once. When the interstitial closes, its listener reads that code, opens the
 * chosen screen and loads the next ad. More Apps and Rate open links straight away, and Back
 * finishes the activity.
 */
package word.flow.keyboard.cheetah.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.SettingsActivity;
import word.flow.keyboard.cheetah.MitUtils.AppLinkLauncher;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.keyboardUtils.InputLanguageSelection;

public class HomeActivity extends AppCompatActivity {

    Activity activity;
    ImageView backButton, rateButton, moreAppsButton, settingsButton;
    ImageView themeButton, localButton, customizeButton, languageButton, dictionaryButton, engToHindiButton;

    /**
     * Code of the screen to open after the interstitial closes: 1 theme options, 2 personalized, 3
     * local, 4 input language selection, 5 dictionary, 6 English-to-Hindi, 7 settings. Each
     * feature button overwrites it before showing the ad. The default 0 matches no branch, so
     * nothing opens.
     */
    int pendingAction;
    /**
     * Created in every case so the button handlers can always call isLoaded. When ads are off it
     * never gets a unit id or a request, so isLoaded stays false and every feature button opens
     * its screen directly.
     */
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppController.getInstance().logSelectContent("7","HomeActivity");
        // adView is looked up only when ads are visible and stays null otherwise. The banner
        // listener only logs the load result.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            adView = findViewById(R.id.adView);
            if (isNetworkAvailable()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }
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
        }

        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // This chain must match the codes the button handlers set. For example, after
                    // tapping dictionary (code 5) and dismissing the ad, DictionaryActivity is
                    // started here rather than in the click handler.
                    if (pendingAction == 1) {
                        Intent intent = new Intent(getApplicationContext(), ThemeOptionActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 2) {
                        Intent intent = new Intent(getApplicationContext(), PersonalizedActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 3) {
                        Intent intent = new Intent(getApplicationContext(), LocalActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 4) {
                        // Language selection is started for a result with request code 0, matching
                        // the direct path in the language button.
                        startActivityForResult(new Intent(HomeActivity.this, InputLanguageSelection.class), 0);
                    } else if (pendingAction == 5) {
                        Intent intent = new Intent(getApplicationContext(), DictionaryActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 6) {
                        Intent intent = new Intent(getApplicationContext(), EnglishToHindiActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 7) {
                        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                        startActivity(intent);
                    }

                    // A shown interstitial cannot be shown again, so a new one is requested after
                    // each close. The next button press may then find it loaded.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                }

            });

            // The first load starts here so an ad may be ready by the first tap. A tap before it
            // finishes loading simply opens the screen directly.
            loadInterstitialAd();
        }

        initViews();

        // This is set after initViews, yet the listeners read it only when clicked, after onCreate
        // returns, so it is already assigned by then.
        activity = this;
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.imgback);

        themeButton = (ImageView) findViewById(R.id.btn_theme);
        customizeButton = (ImageView) findViewById(R.id.btn_customize);
        localButton = (ImageView) findViewById(R.id.btn_local);
        languageButton = (ImageView) findViewById(R.id.btn_language);
        moreAppsButton = (ImageView) findViewById(R.id.btn_moreApp);
        settingsButton = (ImageView) findViewById(R.id.btn_setting);
        rateButton = (ImageView) findViewById(R.id.btn_rateAPP);
        dictionaryButton = (ImageView) findViewById(R.id.btn_dictionary);
        engToHindiButton = (ImageView) findViewById(R.id.btn_eng_to_hindi);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All feature buttons follow this pattern. The code is set first so onAdClosed
                // knows the target. The ad is shown if ready; otherwise the screen starts
                // immediately.
                pendingAction = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ThemeOptionActivity.class);
                    startActivity(intent);
                }
            }
        });

        customizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), PersonalizedActivity.class);
                    startActivity(intent);
                }
            }
        });

        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 3;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), LocalActivity.class);
                    startActivity(intent);
                }

            }
        });

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 4;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // This is the direct path when no ad is loaded; it uses the same request code
                    // 0 as the post-ad path.
                    startActivityForResult(new Intent(HomeActivity.this, InputLanguageSelection.class), 0);
                }
            }
        });

        dictionaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 5;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), DictionaryActivity.class);
                    startActivity(intent);
                }

            }
        });

        engToHindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 6;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), EnglishToHindiActivity.class);
                    startActivity(intent);
                }

            }
        });

        // More Apps and Rate skip the interstitial and leave pendingAction unchanged.
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinkLauncher.openMoreApps(activity);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinkLauncher.rateApp(activity);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 7;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo is null) and true while
     * one is connected or connecting. Only the banner request depends on it.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity; no ad or pending action is involved.
        finish();
    }

    /**
     * Called from onCreate and after each interstitial closes. Unlike the banner, it requests
     * without checking connectivity first.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }
}
