/*
 * Drives the keyboard app under Robolectric through the two-step setup screen, the input method
 * service building its KeyboardView and typing through it, the language picker, and the popup
 * keyboard on the dictionary screen. Settings reach the service only through preferences and
 * FastSave values, so each test writes them before the service builds or restarts its view. Typing
 * goes through tap, which finds a key by its label in the current layout and sends a real down and
 * up touch. hasKey tells which layout is showing by looking for a label that only that layout has.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.activity.DictionaryActivity;
import word.flow.keyboard.cheetah.activity.EnableKeyboardActivity;
import word.flow.keyboard.cheetah.activity.HomeActivity;
import word.flow.keyboard.cheetah.activity.SearchMeaningActivity;
import word.flow.keyboard.cheetah.activity.TestKeyboardActivity;
import word.flow.keyboard.cheetah.keyboard.KeyboardService;
import word.flow.keyboard.cheetah.keyboardUtils.InputLanguageSelection;
import word.flow.keyboard.cheetah.keyboardUtils.KeyboardBackgrounds;
import word.flow.keyboard.cheetah.keyboardUtils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void setupEnablesThenSwitchesThenOpensHome() throws Exception {
        // setup() runs create, start and resume, so the screen has already checked whether the
        // keyboard is enabled before step 1 is looked at.
        ActivityController<EnableKeyboardActivity> controller = Robolectric.buildActivity(EnableKeyboardActivity.class).setup();
        EnableKeyboardActivity activity = controller.get();
        ImageView step1 = activity.findViewById(R.id.ic1);
        // Step 1 starts enabled because no input method of this package is enabled yet.
        assertTrue(step1.isEnabled());
        step1.performClick();
        // The one click on step 1 both opens the system input method settings and asks for the
        // camera permission checked next.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        // The user enables the keyboard in settings and comes back.
        Intent query = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // Finds this package's own input method service as the manifest declares it; get(0) fails
        // the test if none is declared.
        ResolveInfo service = app.getPackageManager().queryIntentServices(query, PackageManager.GET_META_DATA).get(0);
        InputMethodInfo ime = new InputMethodInfo(app, service);
        // Makes the system report this keyboard as enabled, which is what the screen checks when
        // it resumes.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ime));
        // Pausing and resuming is how coming back from settings looks to the activity; without it
        // step 1 would keep its old state.
        controller.pause().resume();
        assertFalse(step1.isEnabled());

        // Step 2: the user picks it in the system's picker.
        activity.findViewById(R.id.ic2).performClick();
        // Setting the default and broadcasting the change is what the system does after the
        // picker; the screen reacts to the broadcast, not to the click.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.getId());
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        // Delivers the queued broadcast so the screen can move on before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Coming back later with the keyboard enabled and default goes straight on.
        Activity again = Robolectric.buildActivity(EnableKeyboardActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceShowsSavedLanguageAndColourAndTypes() {
        // These values must be saved before the service is created, because the view built next is
        // expected to show them.
        FastSave.getInstance().saveString(AppController.firstLangKey, InputLanguageSelection.HINDI);
        PreferenceUtils.putBoolean("prf_theme_enabled", true, app);
        PreferenceUtils.putBoolean("prf_color_theme_selected", true, app);
        // Position 4 is zero-based, so the expected background is color_theme5.
        PreferenceUtils.putInt("prf_color_theme_position", 4, app);
        KeyboardService service = Robolectric.buildService(KeyboardService.class).create().get();
        KeyboardView view = (KeyboardView) service.onCreateInputView();
        assertEquals(app.getColor(R.color.color_theme5), ((ColorDrawable) view.getBackground()).getColor());
        // क is only on the Hindi layout, so finding it shows that the saved first language was
        // used.
        assertTrue(hasKey(view, "क"));

        // A field connects as the system would; the activity's window stands in for the keyboard's.
        TestKeyboardActivity activity = Robolectric.buildActivity(TestKeyboardActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.txt_test_key);
        // The test screen focuses its field and asks for the soft keyboard.
        assertTrue(field.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        // Attaching the view gives it a window, so the touches sent to it are handled; idling lets
        // layout and posted work finish first.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();

        // Trace: EN switches to the English layout and ⇧ capitalises only the next letter, so h,
        // i, i give Hii; ⌫ removes one i and ↵ adds a newline, leaving "Hi\n".
        tap(view, "EN");
        tap(view, "⇧");
        tap(view, "h");
        tap(view, "i");
        tap(view, "i");
        tap(view, "⌫");
        tap(view, "↵");
        assertEquals("Hi\n", field.getText().toString());
        // The Hindi key switches back, and the Hindi layout shows again.
        tap(view, "हिं");
        assertTrue(hasKey(view, "क"));
    }

    @Test
    public void serviceDrawsLocalThemeThenGalleryImage() throws Exception {
        // With the theme on and a local theme at position 2, the service has to take its
        // background from KeyboardBackgrounds at that index.
        PreferenceUtils.putBoolean("prf_theme_enabled", true, app);
        PreferenceUtils.putBoolean("prf_local_theme_selected", true, app);
        PreferenceUtils.putInt("prf_local_theme_position", 2, app);
        KeyboardService service = Robolectric.buildService(KeyboardService.class).create().get();
        KeyboardView view = (KeyboardView) service.onCreateInputView();
        // The shadow records which resource the drawable was made from, so this compares resource
        // ids rather than pixels.
        assertEquals(KeyboardBackgrounds.backgroundResources[2], shadowOf(view.getBackground()).getCreatedFromResId());

        // PersonalizedActivity saved an image meanwhile: the next field shows it.
        File image = new File(app.getFilesDir(), "keyboard_bg.png");
        try (InputStream in = app.getResources().openRawResource(R.drawable.img_1)) {
            Files.copy(in, image.toPath());
        }
        // Theme off and gallery on, with the file's uri, changes the source that the service has
        // to use.
        PreferenceUtils.putBoolean("prf_theme_enabled", false, app);
        PreferenceUtils.putBoolean("prf_id_gallery_bg_keyboard_enabled", true, app);
        PreferenceUtils.putString("prf_gallery_bg_keyboard_uri", Uri.fromFile(image).toString(), app);
        // onStartInputView is where the service rereads these settings for a new field; the same
        // view object receives the new background.
        service.onStartInputView(new EditorInfo(), false);
        // The background is now a bitmap decoded from the copied image; the cast fails if a
        // resource drawable is still set.
        assertEquals(240, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void languageSelectionSavesBothLanguages() {
        Activity activity = Robolectric.buildActivity(InputLanguageSelection.class).setup().get();
        ListView languages = activity.findViewById(R.id.list_languages);
        shadowOf(languages).clickFirstItemContainingText("Hindi");
        // Choosing one language also saves English as the second, and the screen then returns
        // RESULT_OK and closes.
        assertEquals(InputLanguageSelection.HINDI, FastSave.getInstance().getString(AppController.firstLangKey, ""));
        assertEquals(InputLanguageSelection.ENGLISH, FastSave.getInstance().getString(AppController.secondLangKey, ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dictionaryKeyboardTypesIntoSearchAndHides() {
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        ImageView keyboardButton = activity.findViewById(R.id.button_text_keyboad_show);
        // The button toggles a popup keyboard; idling lets the popup show before it is looked up.
        keyboardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content is the KeyboardView itself, so tap can work on it directly.
        KeyboardView view = (KeyboardView) popup.getContentView();
        tap(view, "h");
        tap(view, "i");
        // The keys type into the search field autoCompleteView, with no input method connected.
        assertEquals("hi", ((EditText) activity.findViewById(R.id.autoCompleteView)).getText().toString());
        // Enter is the field's Search action.
        tap(view, "↵");
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMeaningActivity.class.getName(), search.getComponent().getClassName());
        // The typed word travels as the "word" extra; String.valueOf turns a missing extra into
        // "null", which fails the check.
        assertEquals("hi", String.valueOf(search.getCharSequenceExtra("word")));

        // A second click on the same button hides the popup.
        keyboardButton.performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Reports whether the current layout has a key with exactly this label; a key without a label
     * reads as the text "null".
     */
    private static boolean hasKey(KeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                return true;
            }
        }
        return false;
    }

    /** Touches the key with this label the way a finger does: down, then up at its centre. */
    private static void tap(KeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // Aims at the key's centre in view coordinates: a key at x 40 with width 80 and
                // left padding 8 gives 8 + 40 + 40 = 88.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long time = SystemClock.uptimeMillis();
                // Both events share the down time and the point; the up comes 50 ms later at the
                // same spot, so no movement is seen between them.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Runs the work the view posted to the main looper, so the key's effect is in
                // place before the caller's next step.
                shadowOf(Looper.getMainLooper()).idle();
                // Only the first key with a matching label is pressed.
                return;
            }
        }
        // Reaching this line means no key on the current layout has this label, and the failure
        // names it.
        fail("no key " + label);
    }
}
