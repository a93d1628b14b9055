/*
 * Follows the app from its manifest launcher through the splash wait to the main screen, then
 * checks the main screen's buttons and back key. The splash decides at timed checks on the main
 * looper, so the tests advance the looper's clock with idleFor rather than sleeping. Leaving the
 * splash with back must stop those checks from opening anything.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import word.flow.keyboard.cheetah.activity.EnableKeyboardActivity;
import word.flow.keyboard.cheetah.activity.ExitActivity;
import word.flow.keyboard.cheetah.activity.MainActivity;
import word.flow.keyboard.cheetah.activity.SplashActivity;

/** The app as its user starts it: the manifest's launcher, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWaitsForTheInterstitialThenOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, so the test follows whatever activity is
        // declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Built with the launch intent itself, as the system would start it.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // The ad never loads: the first check at 4 s waits again, the second at 8 s moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // peek does not consume the start, so the later getNextStartedActivity still sees the
        // first one.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the exact intent that the splash sent.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Prints the path taken; whether the start button is shown is only reported here, never
        // asserted.
        System.out.println("Started " + launcher.getSimpleName() + ", reached "
                + main.getClass().getSimpleName() + " showing " + main.findViewById(R.id.btn_start).isShown());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed before any timed check runs, and the activity is then fully torn down.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Eight seconds covers both timed checks seen in the launcher test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void mainLeadsToSetupAndTrendingAndBackAsksToExit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.btn_start).performClick();
        // Each getNextStartedActivity call consumes one start, so each assertion sees only the
        // start that its own click caused.
        assertEquals(EnableKeyboardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_trending).performClick();
        assertEquals(TrendingAppActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back opens ExitActivity instead of closing the main screen, which stays open.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!main.isFinishing());
    }
}
