package word.flow.keyboard.cheetah.keyboard;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The app's input method. Its keys, languages and theme come from KeyHandler, which types into
 * the current field's connection.
 */
public class KeyboardService extends InputMethodService implements KeyHandler.Host {
    KeyHandler keyHandler;

    @Override
    public View onCreateInputView() {
        keyHandler = new KeyHandler(this, this);
        return keyHandler.createView(getLayoutInflater());
    }

    /** A new field starts in the first language with the theme saved by then. */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        if (!restarting) {
            keyHandler.start();
        }
    }
}
