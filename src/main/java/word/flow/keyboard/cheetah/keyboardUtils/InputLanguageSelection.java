/*
 * Language chooser whose choice KeyHandler reads when it picks the keyboard to show; a tap saves
 * both language slots before the screen closes.
 */
package word.flow.keyboard.cheetah.keyboardUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;

/**
 * Lists the keyboard's languages. The chosen one is saved as the first language, the other as the
 * second, and the screen finishes with RESULT_OK.
 */
public class InputLanguageSelection extends AppCompatActivity {
    /**
     * Stored codes; KeyHandler.start shows the Hindi layout only when the saved first language
     * equals HINDI, and English otherwise, including when nothing is saved.
     */
    public static final String ENGLISH = "en";
    public static final String HINDI = "hi";
    /** Language codes in the order of R.array.input_languages. */
    static final String[] CODES = {ENGLISH, HINDI};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_language);
        AppController.getInstance().logSelectContent("9", "InputLanguageSelection");

        ListView languages = (ListView) findViewById(R.id.list_languages);
        // Row positions index CODES, so the string array must list English then Hindi.
        languages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.input_languages)));
        languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FastSave.getInstance().saveString(AppController.firstLangKey, CODES[position]);
                // 1 - position picks the other of the two CODES: tapping row 1 saves hi as first
                // and en as second.
                FastSave.getInstance().saveString(AppController.secondLangKey, CODES[1 - position]);
                // RESULT_OK tells the caller a language was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
