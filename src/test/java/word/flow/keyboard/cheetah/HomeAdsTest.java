/*
 * Robolectric tests for the home, exit, settings and trending screens: buttons that open screens
 * or store and policy links, Exit closing MainActivity, ads grids filled from a local HTTP
 * service, a malformed ads reply, the bundled font and analytics logging. startServer runs
 * AdsService.java as a separate Java process on port 18089 and a daemon thread copies its output
 * lines into serverLines, which count then searches to see which requests the service logged;
 * stopServer ends the process after each test. nextUrl and nextScreen each consume the next
 * started intent, so every click that launches something is followed by exactly one of them.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.SettingsActivity;
import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import word.flow.keyboard.cheetah.MitUtils.StoreLinks;
import word.flow.keyboard.cheetah.activity.DictionaryActivity;
import word.flow.keyboard.cheetah.activity.EnglishToHindiActivity;
import word.flow.keyboard.cheetah.activity.ExitActivity;
import word.flow.keyboard.cheetah.activity.HomeActivity;
import word.flow.keyboard.cheetah.activity.LocalActivity;
import word.flow.keyboard.cheetah.activity.MainActivity;
import word.flow.keyboard.cheetah.activity.PersonalizedActivity;
import word.flow.keyboard.cheetah.activity.ThemeOptionActivity;
import word.flow.keyboard.cheetah.keyboardUtils.InputLanguageSelection;

/** Home, exit, settings and trending screens, with the ads grids served by stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    /**
     * Store links are this prefix plus a package name: the app's own for rate-us entries, an ad's
     * package for grid taps.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private static final String POLICY = "https://example.com/privacy-policy";

    /**
     * Set only by startServer, so stopServer does nothing for tests that never start it.
     */
    private Process server;
    /**
     * Synchronized because the reader thread appends while the test thread counts.
     */
    private final List<String> serverLines = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the ads stand-in on the port the native stand-in names, serving jsonFile. */
    private void startServer(String jsonFile) throws Exception {
        // Runs the single source file with the test JVM's own java launcher, passing the port and
        // the reply file; stderr is merged into stdout so one reader drains both.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/AdsService.java", "18089", jsonFile).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    serverLines.add(line);
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so a reader still blocked in readLine cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Waits for the service's single "listening" line, so no screen requests ads before the
        // port is open.
        Await.until(() -> count("listening") == 1);
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // The bounded wait lets the process exit and release the port before the next test
            // starts another on it.
            server.waitFor(10, TimeUnit.SECONDS);
        }
    }

    private int count(String prefix) {
        int n = 0;
        // Iterating a synchronized list is not atomic by itself, so the loop holds the list's lock
        // against the reader thread.
        synchronized (serverLines) {
            for (String line : serverLines) {
                if (line.startsWith(prefix)) n++;
            }
        }
        return n;
    }

    private static String nextUrl(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Every link must be opened as a VIEW intent; the link is its data string.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the grid, checks the names it shows, taps the last one and returns the link opened. */
    private static String tapLastApp(Activity activity, String... names) throws InterruptedException {
        final GridView grid = activity.findViewById(R.id.ads_gridview);
        // The grid is shown only after the ads reply arrives and is parsed, so its visibility is
        // polled.
        Await.until(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txt_grid_appname)).getText().toString());
        }
        // Clicks by position with no view, so the grid's item listener gets the last position and
        // its opened link is returned.
        grid.performItemClick(null, names.length - 1, 0);
        return nextUrl(activity);
    }

    /**
     * Depth-first search giving the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Opens Exit's option menu and clicks the item with that id in the shown popup. */
    private static void clickMenuItem(ExitActivity exit, int itemId) {
        exit.findViewById(R.id.option_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The popup is the newest window, so its list is searched in the last window's view tree.
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by id rather than position, so their order in the menu does not
            // matter.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item of the popup carries the id.
        fail("no menu item " + itemId);
    }

    @Test
    public void exitYesBroadcastsCloseAndMainFinishes() {
        // MainActivity is built first so it already exists when Exit's yes is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.txt_yes).performClick();
        // Idling runs the main-looper work posted by the click, which is what finishes
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitMenuAndPrivacyOpenTheirLinksAndNoCloses() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Each menu entry and the privacy text open one VIEW link, consumed in turn.
        clickMenuItem(exit, R.id.menu_moreapp);
        assertEquals(StoreLinks.developerUrl, nextUrl(exit));
        clickMenuItem(exit, R.id.menu_privacy_policy);
        assertEquals(POLICY, nextUrl(exit));
        clickMenuItem(exit, R.id.menu_rateus);
        assertEquals(STORE + exit.getPackageName(), nextUrl(exit));
        exit.findViewById(R.id.privacy).performClick();
        assertEquals(POLICY, nextUrl(exit));
        exit.findViewById(R.id.txt_no).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndStoreLinks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The two arrays are parallel: button i must start screens[i].
        int[] buttons = {R.id.btn_theme, R.id.btn_customize, R.id.btn_local, R.id.btn_language,
                R.id.btn_dictionary, R.id.btn_eng_to_hindi, R.id.btn_setting};
        Class<?>[] screens = {ThemeOptionActivity.class, PersonalizedActivity.class, LocalActivity.class,
                InputLanguageSelection.class, DictionaryActivity.class, EnglishToHindiActivity.class,
                SettingsActivity.class};
        // nextScreen consumes each intent, so every button is checked against its own launch.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(home));
        }
        home.findViewById(R.id.btn_moreApp).performClick();
        assertEquals(StoreLinks.developerUrl, nextUrl(home));
        home.findViewById(R.id.btn_rateAPP).performClick();
        assertEquals(STORE + home.getPackageName(), nextUrl(home));
        // The back image finishes the home screen without starting anything.
        home.findViewById(R.id.imgback).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsEntriesOpenLinksAndBackCloses() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_ratenowST).performClick();
        assertEquals(STORE + settings.getPackageName(), nextUrl(settings));
        settings.findViewById(R.id.btn_moreappsST).performClick();
        assertEquals(StoreLinks.developerUrl, nextUrl(settings));
        settings.findViewById(R.id.btn_privacyST).performClick();
        assertEquals(POLICY, nextUrl(settings));
        settings.findViewById(R.id.btn_Back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void trendingShowsPlaceSevenAppsPrivacyAndBack() throws Exception {
        // The reply file gives the trending place two apps, Delta and Epsilon.
        startServer("src/test/resources/ads_places.json");
        TrendingAppActivity trending = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        // The no-internet layout stays hidden while the service answers.
        assertEquals(View.GONE, trending.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(STORE + "com.example.trending.epsilon",
                tapLastApp(trending, "Trending Delta", "Trending Epsilon"));
        trending.findViewById(R.id.privacy).performClick();
        assertEquals(POLICY, nextUrl(trending));
        trending.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(trending.isFinishing());
    }

    @Test
    public void exitAndSettingsShowTheirPlacesAndDownloadIsPostedOnce() throws Exception {
        startServer("src/test/resources/ads_places.json");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Tapping the last grid entry opens the store page for that ad's package.
        assertEquals(STORE + "com.example.exit.beta", tapLastApp(exit, "Exit Alpha", "Exit Beta"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(STORE + "com.example.settings.gamma", tapLastApp(settings, "Settings Gamma"));
        // Settings wraps its grid in an extra layout that must also be shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_adsview_setting).getVisibility());

        // Waits with lower bounds so late requests are logged before the exact counts below.
        Await.until(() -> count("/display_ads") >= 2 && count("/download_app") >= 1);

        // The exact counts match the path followed by a space, the way the service writes request
        // lines; all lines go into the failure message.
        assertEquals(serverLines.toString(), 2, count("/display_ads "));
        // Two ad screens give two display_ads lines, but the two taps together post download_app
        // once, and its body carries the app's own package name.
        assertEquals(serverLines.toString(), 1, count("/download_app "));
        assertTrue(serverLines.contains("/download_app package_name=" + exit.getPackageName() + "&"));
    }

    @Test
    public void malformedReplyLeavesTheGridHidden() throws Exception {
        Path reply = Files.createTempFile("ads", ".json");
        // HTML instead of JSON, so the ads reply cannot be parsed.
        Files.write(reply, "<html>Service unavailable</html>".getBytes("UTF-8"));
        startServer(reply.toString());
        final List<String> finished = Collections.synchronizedList(new ArrayList<String>());
        // Records the URL of every request the app's queue finishes, success or failure, so the
        // test knows when the ads request is done.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> finished.add(r.getUrl()));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Await.until(() -> finished.contains("http://127.0.0.1:18089/display_ads"));
        // The reply file is needed only until the request has finished.
        Files.delete(reply);

        // One request is made and none repeated; the grid and its heading stay hidden.
        assertEquals(1, count("/display_ads"));
        assertEquals(View.GONE, exit.findViewById(R.id.ads_gridview).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.layout_adstext).getVisibility());
    }

    @Test
    public void fontViewsUseTheBundledFont() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        TextView yes = exit.findViewById(R.id.txt_yes);
        TextView privacy = exit.findViewById(R.id.privacy);
        // A new plain TextView carries the default typeface, which the font views must not use.
        Typeface plain = new TextView(exit).getTypeface();
        assertNotEquals(plain, yes.getTypeface());
        assertNotEquals(plain, privacy.getTypeface());
        Spanned text = (Spanned) privacy.getText();
        // The privacy text holds exactly one underline span.
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
    }

    @Test
    public void eachScreenLogsItsEvent() {
        // Each setup logs a screen event under the FirebaseAnalytics tag.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Robolectric.buildActivity(ExitActivity.class).setup();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Robolectric.buildActivity(TrendingAppActivity.class).setup();
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // All messages are joined into one string, searched below and shown if a check fails.
            logged += item.msg + "\n";
        }
        for (String screen : new String[]{"HomeActivity", "ExitActivity", "SettingsActivity", "TrendingAppActivity"}) {
            // Every one of the four screens must log its own class name as item_name.
            assertTrue(logged, logged.contains("item_name=" + screen));
        }
    }
}
