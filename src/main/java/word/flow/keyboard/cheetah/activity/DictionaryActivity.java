/*
 * Lets the user look up a word, with text coming from typing, an in-app keyboard popup, voice
 * recognition or a picked suggestion. Every search path ends in searchWord, which validates the
 * text and hands it to SearchMeaningActivity under the extra "word". Voice results come back
 * through onActivityResult into the same input field.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.autocomplete.SuggestionController;
import word.flow.keyboard.cheetah.keyboard.KeyboardPopup;

public class DictionaryActivity extends AppCompatActivity {
    ImageView backButton;
    ImageView goButton;
    ImageView keyboardButton;
    KeyboardPopup popup;
    AutoCompleteTextView searchInput;
    ImageView submitButton;

    /**
     * Launches the platform speech recognizer with request code 100, so its first result replaces
     * the field's text. On devices with no recognizer activity, a centered toast is shown instead.
     */
    private void startVoiceInput() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
        intent.putExtra("android.speech.extra.PROMPT", "Speak Now");
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support speech input", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Shows the popup when it is hidden and hides it when it is showing, so one button both opens
     * and closes it.
     */
    private void togglePopup(KeyboardPopup pw, AutoCompleteTextView editText) {
        if (pw.isShowing()) {
            pw.dismiss();

        } else {
            pw.show();

        }
    }

    /**
     * goToSearch and mic take a View and only forward to searchWord and startVoiceInput.
     */
    public void goToSearch(View view) {
        searchWord();
    }

    /**
     * Removes every apostrophe before checking, e.g. "don't" becomes "dont", while a lone "'"
     * becomes empty and is rejected. Whitespace-only text is also rejected, but accepted text is
     * sent untrimmed. Nothing happens while searchInput is still null.
     */
    public void searchWord() {
        if (searchInput != null) {
            CharSequence query = searchInput.getText();
            if (query != null) {
                query = query.toString().replaceAll("'", "");
            }
            if (query == null || query.toString().trim().length() == 0) {
                Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Text...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            Intent intent = new Intent(this, SearchMeaningActivity.class);
            intent.putExtra("word", query);
            startActivity(intent);
        }
    }

    public void mic(View view) {
        startVoiceInput();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 41 appends the first recognized result, and request 100 replaces the text with it.
        if (requestCode == 41 && resultCode == RESULT_OK && data != null) {
            this.searchInput.append(data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        } else if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            this.searchInput.setText(data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
    }

    public void onBackPressed() {
            finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        AppController.getInstance().logSelectContent("17", "DictionaryActivity");


        // Picking a suggestion fills the field and searches immediately.
        SuggestionController suggestionController = new SuggestionController();
        suggestionController.bind(this);
        suggestionController.setListener(new SuggestionController.OnSuggestionListener() {
            public void onSuggestionSelected(String item) {
                searchInput.setText(item);
                searchWord();
            }
        });
        // The submit and go buttons run the same search as the Search key and a picked suggestion.
        this.submitButton = (ImageView) findViewById(R.id.btnSubmit);
        this.backButton = (ImageView) findViewById(R.id.ll_back);
        this.goButton = (ImageView) findViewById(R.id.imgGo);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DictionaryActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchWord();
            }
        });
        this.goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DictionaryActivity.this.searchWord();
            }
        });
        this.keyboardButton = (ImageView) findViewById(R.id.button_text_keyboad_show);
        this.searchInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteView);
        // The popup receives searchInput, so the field must be looked up before the popup is
        // built.
        this.popup = new KeyboardPopup(this, this.searchInput);
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                togglePopup(popup, DictionaryActivity.this.searchInput);
            }
        });
        // Other actions than Search return false, so default handling continues.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                DictionaryActivity.this.searchWord();
                return true;
            }
        });
        // Callers can pass a true "mic" extra to start voice input as soon as the screen opens; a
        // missing extra counts as false.
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("mic", false)) {
            startVoiceInput();
        }
    }

    protected void onResume() {
        super.onResume();

    }

    protected void onPause() {
        super.onPause();

    }

    protected void onDestroy() {
        super.onDestroy();

    }
}
