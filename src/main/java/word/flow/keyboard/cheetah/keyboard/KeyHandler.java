package word.flow.keyboard.cheetah.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;

import java.io.IOException;
import java.io.InputStream;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.keyboardUtils.InputLanguageSelection;
import word.flow.keyboard.cheetah.keyboardUtils.KeyboardBackgrounds;
import word.flow.keyboard.cheetah.keyboardUtils.PreferenceUtils;

/**
 * The keyboard shared by KeyboardService and KeyboardPopup: its view in the first saved language
 * with the saved theme, and the keys typed into the host's current input connection.
 */
public class KeyHandler implements KeyboardView.OnKeyboardActionListener {
    /** Code of the key that switches between English and Hindi. */
    public static final int CODE_LANGUAGE = -101;
    /** Colour of each swatch of ColorThemeActivity, by its saved position. */
    static final int[] COLOR_THEMES = {R.color.color_theme1, R.color.color_theme2, R.color.color_theme3,
            R.color.color_theme4, R.color.color_theme5, R.color.color_theme6, R.color.color_theme7,
            R.color.color_theme8, R.color.color_theme9, R.color.color_theme10, R.color.color_theme11,
            R.color.color_theme12, R.color.color_theme13, R.color.color_theme14, R.color.color_theme15,
            R.color.color_theme16, R.color.color_theme17, R.color.color_theme18, R.color.color_theme19,
            R.color.color_theme20};

    /** Where the keys type. InputMethodService has both methods already. */
    public interface Host {
        InputConnection getCurrentInputConnection();

        EditorInfo getCurrentInputEditorInfo();
    }

    final Context context;
    final Host host;
    final Keyboard english;
    final Keyboard hindi;
    KeyboardView view;

    public KeyHandler(Context context, Host host) {
        this.context = context;
        this.host = host;
        english = new Keyboard(context, R.xml.keys_english);
        hindi = new Keyboard(context, R.xml.keys_hindi);
    }

    public KeyboardView createView(LayoutInflater inflater) {
        view = (KeyboardView) inflater.inflate(R.layout.keyboard_view, null);
        view.setOnKeyboardActionListener(this);
        start();
        return view;
    }

    /**
     * Shows the first saved language and the saved theme. Called for each new field, so a theme or
     * language chosen meanwhile shows at once.
     */
    public void start() {
        String first = FastSave.getInstance().getString(AppController.firstLangKey, InputLanguageSelection.ENGLISH);
        view.setKeyboard(InputLanguageSelection.HINDI.equals(first) ? hindi : english);
        applyTheme();
    }

    /**
     * A colour or local theme shows while prf_theme_enabled is set, else the gallery image when
     * its flag is set. With none of them, or an image that cannot be read, the background stays.
     */
    void applyTheme() {
        if (PreferenceUtils.getBoolean("prf_theme_enabled", context)) {
            if (PreferenceUtils.getBoolean("prf_color_theme_selected", context)) {
                int position = PreferenceUtils.getInt("prf_color_theme_position", context);
                view.setBackgroundColor(ContextCompat.getColor(context, COLOR_THEMES[position]));
            } else if (PreferenceUtils.getBoolean("prf_local_theme_selected", context)) {
                int position = PreferenceUtils.getInt("prf_local_theme_position", context);
                view.setBackgroundResource(KeyboardBackgrounds.backgroundResources[position]);
            }
        } else if (PreferenceUtils.getBoolean("prf_id_gallery_bg_keyboard_enabled", context)) {
            Uri uri = Uri.parse(PreferenceUtils.getString("prf_gallery_bg_keyboard_uri", context));
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                view.setBackground(Drawable.createFromStream(in, uri.toString()));
            } catch (IOException | SecurityException e) {
                Log.w("KeyHandler", "keyboard background unreadable: " + uri, e);
            }
        }
    }

    /**
     * Enter performs the field's editor action (Search, Go …) when it has one, else types a new
     * line. Shift capitalises the next letter only.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = host.getCurrentInputConnection();
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            view.setShifted(!view.isShifted());
        } else if (primaryCode == CODE_LANGUAGE) {
            view.setKeyboard(view.getKeyboard() == english ? hindi : english);
        } else if (ic == null) {
            return;
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                ic.deleteSurroundingText(1, 0);
            } else {
                ic.commitText("", 1);
            }
        } else if (primaryCode == '\n') {
            EditorInfo info = host.getCurrentInputEditorInfo();
            int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
            if (action > EditorInfo.IME_ACTION_NONE && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                ic.performEditorAction(action);
            } else {
                ic.commitText("\n", 1);
            }
        } else {
            String text = String.valueOf((char) primaryCode);
            ic.commitText(view.isShifted() ? text.toUpperCase() : text, 1);
            view.setShifted(false);
        }
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = host.getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
