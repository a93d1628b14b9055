/*
 * Shows a splash screen while an interstitial ad loads, then opens MainActivity. After
 * SPLASH_DELAY (4000 ms) the ad is shown if it has loaded; otherwise one more 4000 ms wait
 * follows, after which the ad is shown or MainActivity opens directly, so at most about 8 seconds
 * pass before one of them happens. When a shown ad is closed, its listener opens MainActivity.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;

public class SplashActivity extends AppCompatActivity {

    private static int SPLASH_DELAY = 4000;
    InterstitialAd interstitialAd;
    /**
     * Created on the main thread, so both delayed checks run there, and onDestroy can clear them
     * all at once.
     */
    Handler handler = new Handler();

    /**
     * Finishing the splash keeps it out of the back stack, so Back from MainActivity does not
     * return here.
     */
    private void goToMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppController.getInstance().logSelectContent("1", "SplashActivity");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Once the ad has been shown, closing it is the only route to MainActivity, since
                // no further delayed check is scheduled after a show.
                goToMain();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                goToMain();
                            }
                        }
                    }, SPLASH_DELAY);

                }
            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, by Back or on to MainActivity, drops the ad checks still pending.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
