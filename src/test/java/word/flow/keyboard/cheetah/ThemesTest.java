/*
 * Tests the theme screens: choosing a colour or a local theme, building a personal background from
 * a ready image, the camera or the gallery, and setting its brightness. Each choice is confirmed
 * in a dialog and stored in the default SharedPreferences as flags, where choosing one source
 * clears the others; the screen then opens TestKeyboardActivity. Results pass between screens by
 * hand through receiveResult. Which image shows is judged by comparing one pixel with the decoded
 * resource.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import word.flow.keyboard.cheetah.activity.BackgroundsActivity;
import word.flow.keyboard.cheetah.activity.ColorThemeActivity;
import word.flow.keyboard.cheetah.activity.LocalActivity;
import word.flow.keyboard.cheetah.activity.PersonalizedActivity;
import word.flow.keyboard.cheetah.activity.TestKeyboardActivity;
import word.flow.keyboard.cheetah.activity.ThemeOptionActivity;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;
import word.flow.keyboard.cheetah.keyboardUtils.KeyboardBackgrounds;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The app's default preferences, which the theme screens write to; they are a separate file
     * from FastSave's.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest (confirmation) dialog. */
    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Lets the click's effects, such as a started activity or saved preferences, settle before
        // the caller checks them.
        idle();
    }

    private static String started(Activity a) {
        // Consumes the next start, so a second call sees the one after it; returns null when
        // nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int pixel(Drawable d) {
        // Pixel (1,1) serves as a fingerprint of the image; the cast fails if the drawable is not
        // a bitmap.
        return ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
    }

    private int resourcePixel(int resId) {
        // Decodes the resource the same way, so the two pixels can be compared.
        return BitmapFactory.decodeResource(app.getResources(), resId).getPixel(1, 1);
    }

    @Test
    public void themeOptionsLeadToColourAndLocalThemes() {
        ThemeOptionActivity a = Robolectric.buildActivity(ThemeOptionActivity.class).setup().get();
        a.findViewById(R.id.btn_color_themes).performClick();
        assertEquals(ColorThemeActivity.class.getName(), started(a));
        a.findViewById(R.id.btn_local_themes).performClick();
        // started consumed the first start, so this check sees only the local-themes start.
        assertEquals(LocalActivity.class.getName(), started(a));
    }

    @Test
    public void colourSwatchConfirmedSavesItsThemeCancelSavesNothing() {
        ColorThemeActivity a = Robolectric.buildActivity(ColorThemeActivity.class).setup().get();
        a.findViewById(R.id.color_theme5).performClick();
        // Cancelling writes no keys at all, not even false values, and opens nothing.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().contains("prf_theme_enabled"));
        assertFalse(prefs().contains("prf_color_theme_position"));
        assertNull(started(a));

        a.findViewById(R.id.color_theme5).performClick();
        // Confirming swatch 5 stores position 4, its zero-based index, sets the colour flag and
        // clears the local and gallery flags.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("prf_theme_enabled", false));
        assertTrue(prefs().getBoolean("prf_color_theme_selected", false));
        assertFalse(prefs().getBoolean("prf_local_theme_selected", true));
        assertFalse(prefs().getBoolean("prf_id_gallery_bg_keyboard_enabled", true));
        assertEquals(4, prefs().getInt("prf_color_theme_position", -1));
        assertEquals(TestKeyboardActivity.class.getName(), started(a));
    }

    @Test
    public void localThemeConfirmedSavesTheLocalTheme() {
        // Other sources are switched on first, so the test can see that confirming a local theme
        // clears them.
        prefs().edit().putBoolean("prf_color_theme_selected", true)
                .putBoolean("prf_id_gallery_bg_keyboard_enabled", true).commit();
        LocalActivity a = Robolectric.buildActivity(LocalActivity.class).setup().get();
        ViewGroup themes = a.findViewById(R.id.local_themes);
        // There is one child per background resource, in the same order, so child 2 is position 2.
        assertEquals(KeyboardBackgrounds.backgroundResources.length, themes.getChildCount());
        themes.getChildAt(2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("prf_theme_enabled", false));
        assertTrue(prefs().getBoolean("prf_local_theme_selected", false));
        assertFalse(prefs().getBoolean("prf_color_theme_selected", true));
        assertFalse(prefs().getBoolean("prf_main_theme_selected", true));
        assertFalse(prefs().getBoolean("prf_id_gallery_bg_keyboard_enabled", true));
        assertEquals(2, prefs().getInt("prf_local_theme_position", -1));
        assertEquals(TestKeyboardActivity.class.getName(), started(a));
    }

    @Test
    public void personalizedShowsTheChosenBackgroundAndCropsOnlyThePhoto() {
        PersonalizedActivity p = Robolectric.buildActivity(PersonalizedActivity.class).setup().get();
        ImageView preview = p.findViewById(R.id.img_keyboard_bgmain_customized);
        assertEquals(resourcePixel(R.drawable.default_bg), pixel(preview.getBackground()));

        p.findViewById(R.id.btn_background_customized).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        BackgroundsActivity b = Robolectric.buildActivity(BackgroundsActivity.class, pick).setup().get();
        b.findViewById(R.id.custom_bg4).performClick();
        assertTrue(b.isFinishing());
        // The chosen background comes back to the personal screen as a result handed over by hand.
        shadowOf(p).receiveResult(pick, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        idle();
        assertEquals(resourcePixel(R.drawable.bg_4), pixel(preview.getBackground()));
        // A ready background shows at once; no crop screen is started for it.
        assertNull(shadowOf(p).getNextStartedActivityForResult());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        p.findViewById(R.id.btn_camera_customized).performClick();
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        // The camera result carries no data; the photo is found through the output uri that the
        // camera intent carried, and that uri becomes the crop source.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
    }

    @Test
    public void croppedGalleryImageIsShownAndSaveStoresItAsTheKeyboardBackground() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        try (InputStream in = app.getResources().openRawResource(R.drawable.bg_2);
             FileOutputStream out = new FileOutputStream(picked)) {
            byte[] buffer = new byte[4096];
            // Copies bg_2's raw bytes into the cache directory; the loop stops when read returns
            // -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        PersonalizedActivity p = Robolectric.buildActivity(PersonalizedActivity.class).setup().get();
        p.findViewById(R.id.btn_gallery_customized).performClick();
        Intent gallery = shadowOf(p).getNextStartedActivityForResult().intent;
        ArrayList<ImageFile> images = new ArrayList<>();
        images.add(new ImageFile(1, "picked.png", picked.getPath()));
        // The picker answers with a list of ImageFile under "ImagePickerImages", and the path of
        // the picked file becomes the crop source.
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        // The crop screen would hand back its own file; the picked file stands in for it.
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
        // The crop result is a uri under "CROP_IMAGE_EXTRA_RESULT", and the preview then shows
        // that image.
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(picked)));
        idle();
        ImageView preview = p.findViewById(R.id.img_keyboard_bgmain_customized);
        assertEquals(resourcePixel(R.drawable.bg_2), pixel(preview.getBackground()));

        // The theme flag is set beforehand, so that clearing it on save can be seen.
        prefs().edit().putBoolean("prf_theme_enabled", true).commit();
        p.findViewById(R.id.btn_saveapply_customized).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Saving completes after the click returns, so the test waits until the stored uri
        // appears.
        Await.until(() -> prefs().contains("prf_gallery_bg_keyboard_uri"));
        // The uri points at the file the save wrote, which must not be empty.
        File saved = new File(Uri.parse(prefs().getString("prf_gallery_bg_keyboard_uri", "")).getPath());
        assertTrue(saved.length() > 0);
        assertTrue(prefs().getBoolean("prf_id_gallery_bg_keyboard_enabled", false));
        // A personal background turns the theme flag off and the gallery flag on.
        assertFalse(prefs().getBoolean("prf_theme_enabled", true));
        assertEquals(TestKeyboardActivity.class.getName(), started(p));
    }

    @Test
    public void brightnessBarAndDefaultButtonSetTheOverlay() {
        PersonalizedActivity p = Robolectric.buildActivity(PersonalizedActivity.class).setup().get();
        Drawable background = ((ImageView) p.findViewById(R.id.img_keyboard_bgmain_customized)).getBackground();
        // The preview's filter is compared with the one createBrightnessFilter builds for the
        // starting value, then the bar's value, then the default.
        assertEquals(PersonalizedActivity.createBrightnessFilter(40), background.getColorFilter());
        ((SeekBar) p.findViewById(R.id.seekbar_brightness_customized)).setProgress(120);
        // setProgress from code still calls the bar's listener, which updates the filter on the
        // same drawable.
        assertEquals(PersonalizedActivity.createBrightnessFilter(120), background.getColorFilter());
        p.findViewById(R.id.btn_defaultbrightness_customized).performClick();
        assertEquals(PersonalizedActivity.createBrightnessFilter(10), background.getColorFilter());
    }

    @Test
    public void backgroundsShowTheKeyboardBackgroundsInOrderAndBackReturnsNothing() {
        BackgroundsActivity b = Robolectric.buildActivity(BackgroundsActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            // Looks up custom_bg1 to custom_bg10 by name; for i = 3 that is custom_bg4, compared
            // with backgroundResources[3].
            int id = app.getResources().getIdentifier("custom_bg" + (i + 1), "id", app.getPackageName());
            ImageView item = b.findViewById(id);
            assertEquals(resourcePixel(KeyboardBackgrounds.backgroundResources[i]), pixel(item.getDrawable()));
        }
        b.findViewById(R.id.btn_back).performClick();
        assertTrue(b.isFinishing());
        // Back cancels, giving RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertNull(shadowOf(b).getResultIntent());
    }
}
