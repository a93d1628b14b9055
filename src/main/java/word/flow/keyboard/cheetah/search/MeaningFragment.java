/*
 * Shows the translation of the word passed in the host activity's intent as a single card with a
 * share button that sends the text through the system share chooser. onCreateView finds the
 * layout, then loadWord reads the word and starts LoadMeaningTask. The task's background step
 * fetches the translation and the example sentences from DictionaryDatabase into fields.
 * onPostExecute then hides the progress view, adds the card when a translation exists, stores the
 * translation back into the activity intent as "meaning" and wires up the share button.
 */
package word.flow.keyboard.cheetah.search;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.dictionary.DictionaryDatabase;
import word.flow.keyboard.cheetah.dictionary.ExampleSentence;

public class MeaningFragment extends Fragment {


    /**
     * Written by the background step and checked for null before the card is added.
     */
    String meaning = "";
    String word = "";
    private ArrayList<ExampleSentence> results;
    LinearLayout rootLayout;
    View progressBar;
    private Activity activity;

    public MeaningFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_en_hi, null);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_Root);
        progressBar = rootLayout.findViewById(R.id.progress);


        getActivity().getIntent().getExtras().getInt("flag");

        loadWord();
        return rootView;
    }


    public void loadWord() {

        activity = getActivity();

        if (activity != null) {

            Intent intent = activity.getIntent();
            if (intent != null) {
                word = intent.getStringExtra("word");
            }

            new LoadMeaningTask().execute();
        } else {
            loadWord();
        }
    }


    /**
     * Sends the title and the text joined by a newline, so word "run" and text "go fast" give
     * "run", a line break, then "go fast". The chooser asks the user which app receives it.
     */
    public void shareText(String title, String text) {

        String sharedText = title + "\n" + text;
        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        txtIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
        startActivity(Intent.createChooser(txtIntent, "Share Via"));
    }


    class LoadMeaningTask extends AsyncTask {
        TextView meaningView, wordView;

        @Override
        protected Object doInBackground(Object[] params) {
            // Both lookups finish before onPostExecute runs, so the meaning and results fields are
            // set by the time it reads them.
            meaning = new DictionaryDatabase(getActivity()).getTranslation(word);
            results = new DictionaryDatabase(getActivity()).getExamples(word);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // rootLayout is set in onCreateView; without it there is nowhere to add the card.
            if (rootLayout == null) {
                return;
            }

            LayoutInflater layoutInflater = activity.getLayoutInflater();

            // The card is inflated even when meaning is null, because the share button is looked
            // up on it below.
            View item = layoutInflater.inflate(R.layout.item_search_hi_en_en_hi, null);
            if (meaning != null) {
                wordView = (TextView) item.findViewById(R.id.item_spellig);
                meaningView = (TextView) item.findViewById(R.id.item_meaning);
                TextView typeView = (TextView) item.findViewById(R.id.typeofmeaning);
                typeView.setText("MEANING");
                wordView.setText(word);
                meaningView.setText(meaning);
                rootLayout.addView(item);
            }

            Intent intent = activity.getIntent();
            if (intent != null) {
                // Stores the translation in the host activity's intent under "meaning" so code
                // holding that intent can read it; when the lookup returned null, null is stored.
                intent.putExtra("meaning", meaning);
            }


            // The listener keeps the translation fetched by this task, while the word is read from
            // the fragment's field at the time of the tap.
            item.findViewById(R.id.shareIm).setOnClickListener(new ShareClickListener(meaning));
        }

        class ShareClickListener implements View.OnClickListener {
            final String text;

            ShareClickListener(String meaning) {
                this.text = meaning;
            }

            @Override
            public void onClick(View v) {
                shareText(word, text);
            }
        }
    }
}
