/*
 * Offers one input and one result view. The button runs translate, which trims the text and
 * rejects an empty string with a centred toast. Otherwise it looks the text up through a fresh
 * DictionaryDatabase and shows either the translation or the not-found string.
 */
package word.flow.keyboard.cheetah.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.dictionary.DictionaryDatabase;

/**
 * Translates the typed word or phrase through the dictionary database and shows the result below.
 */
public class EnglishToHindiActivity extends AppCompatActivity {
    EditText inputText;
    TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_to_hindi);
        AppController.getInstance().logSelectContent("18", "EnglishToHindiActivity");

        inputText = (EditText) findViewById(R.id.etEnglish);
        resultText = (TextView) findViewById(R.id.tvTranslation);
        findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                translate();
            }
        });
    }

    /**
     * Empty input gets the dictionary's toast; getTranslation gives null when neither side matches.
     */
    void translate() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String text = inputText.getText().toString().trim();
        if (text.length() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Text...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // A new DictionaryDatabase is built on each tap and queried on the UI thread.
        String translation = new DictionaryDatabase(this).getTranslation(text);
        if (translation == null) {
            resultText.setText(R.string.e2h_not_found);
        } else {
            resultText.setText(translation);
        }
    }
}
