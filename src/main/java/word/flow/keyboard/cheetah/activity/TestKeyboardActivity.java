/*
 * Gives the user a text field to try the keyboard on; PersonalizedActivity opens it after a
 * background is saved. The field takes focus and the soft keyboard is requested as soon as the
 * screen opens, and the back button simply finishes.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;

public class TestKeyboardActivity extends AppCompatActivity {

    EditText testInput;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_keyboard);
        AppController.getInstance().logSelectContent("11", "TestKeyboardActivity");

        testInput = (EditText) findViewById(R.id.txt_test_key);
        showSoftKeyboard(testInput);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Asks for the keyboard only if the view actually took focus; SHOW_IMPLICIT marks the request
     * as not made explicitly by the user, so the system may decline it.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
