package word.flow.keyboard.cheetah.keyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * The app's keyboard in a popup at the bottom of the screen, typing into the one field it was
 * made for.
 */
public class KeyboardPopup implements KeyHandler.Host {
    final EditText field;
    final KeyHandler keyHandler;
    final PopupWindow window;
    EditorInfo editorInfo;
    InputConnection connection;

    public KeyboardPopup(Activity activity, EditText field) {
        this.field = field;
        keyHandler = new KeyHandler(activity, this);
        window = new PopupWindow(keyHandler.createView(activity.getLayoutInflater()),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Connects to the field as an input method would, in the first language and saved theme. */
    public void show() {
        editorInfo = new EditorInfo();
        connection = field.onCreateInputConnection(editorInfo);
        keyHandler.start();
        window.showAtLocation(field.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    @Override
    public InputConnection getCurrentInputConnection() {
        return connection;
    }

    @Override
    public EditorInfo getCurrentInputEditorInfo() {
        return editorInfo;
    }
}
