/*
 * Wires two buttons to EnableKeyboardActivity and TrendingAppActivity. A receiver for the
 * "ACTION_CLOSE" action stays registered from onCreate to onDestroy, so a broadcast sent from
 * another screen can end this one.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import word.flow.keyboard.cheetah.R;

/**
 * Main screen opened by the splash: leads to the keyboard setup and to the trending apps. Back asks
 * through ExitActivity, whose "ACTION_CLOSE" broadcast finishes this screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Any broadcast that matches the filter finishes the activity; the intent's content is not
     * read.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppController.getInstance().logSelectContent("2", "MainActivity");

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EnableKeyboardActivity.class));
            }
        });
        findViewById(R.id.btn_trending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TrendingAppActivity.class));
            }
        });

        IntentFilter filter = new IntentFilter("ACTION_CLOSE");
        // RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to broadcasts from this
        // app; older versions register without the flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen by itself; closing has to come
        // through the broadcast.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered would keep the
        // destroyed activity alive.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
