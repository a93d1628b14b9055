/*
 * Shows a word's meanings in two swipeable tabs, English-Hindi and English-English, and reads the
 * word aloud with text-to-speech. The word comes from the launching intent's "word" extra, and the
 * speaker button speaks it. Leaving by Back or by the back button shows an interstitial ad when
 * one is loaded, and the ad's close callback then finishes the activity; otherwise the activity
 * finishes at once. The TextToSpeech engine is created in onCreate, configured in onInit and
 * released in onDestroy.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.search.EnglishSearchFragment;
import word.flow.keyboard.cheetah.search.MeaningFragment;

public class SearchMeaningActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ImageView backButton;
    LinearLayout speakerButton;
    private TextToSpeech tts;
    private TabLayout tabs;
    private ViewPager viewPager;
    /**
     * Always constructed in onCreate, but given an ad unit and loaded only when ads are enabled,
     * so with ads off isLoaded stays false and Back simply finishes.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Showing the ad does not end the screen; onAdClosed does that once the user dismisses it.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_meaning);
        AppController.getInstance().logSelectContent("19", "SearchMeaningActivity");

        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    // Closing the ad is what finishes this screen, and a new ad is then requested.
                    finish();
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }

        backButton = (ImageView) findViewById(R.id.llBack);
        speakerButton = (LinearLayout) findViewById(R.id.llSpeaker);
        // Passing this activity as the listener means onInit runs once the engine is ready and
        // sets its language there.
        tts = new TextToSpeech(this, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter must be set before setupWithViewPager below, which builds the tabs from the
        // adapter's page titles.
        setupViewPager(viewPager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is read from the intent that started this screen each time the button
                // is pressed.
                Intent intent = getIntent();
                if (intent != null) {
                    speak(intent.getStringExtra("word"));
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });

        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Uses the device's default locale; missing or unsupported language data shows a
            // centred toast but does not stop later speak calls.
            int result = tts.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast toast = Toast.makeText(getApplicationContext(), "Language not supported", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "TTS Initilization Failed", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Log.e("TTS", "Initilization Failed");
        }

    }

    /**
     * QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the word instead of
     * queueing it.
     */
    private void speak(String text) {
        if (text.length() == 0) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new MeaningFragment(), "ENGLISH HINDI");
        adapter.addFragment(new EnglishSearchFragment(), "ENGLISH TO ENGLISH");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so the order of addFragment calls is the
     * tab order, and index i in each list belongs to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
