/*
 * Looks up the word passed in the host activity's intent under the extra "word" and lists every
 * dictionary entry found for it, one inflated card per entry, below a progress indicator.
 * onCreateView finds the root layout and the progress view, then loadWord reads the word and
 * starts LoadWordTask. The task queries DictionaryDatabase off the main thread into the shared
 * results field. Back on the main thread it hides the progress view and appends the cards. The
 * word and activity fields are set in loadWord and results in doInBackground, and onPostExecute
 * reads all three after doInBackground has finished.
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
import word.flow.keyboard.cheetah.dictionary.WordDetail;

public class EnglishSearchFragment extends Fragment {


    LinearLayout rootLayout;
    View progressBar;
    String word = "";
    private ArrayList<WordDetail> results;

    private Activity activity;

    public EnglishSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the layout file's root are not
        // applied.
        View rootView = inflater.inflate(R.layout.fragment_search_en_hi, null);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_Root);
        // The progress view sits inside rootLayout, and cards are appended after its existing
        // children.
        progressBar = rootLayout.findViewById(R.id.progress);

        loadWord();
        return rootView;
    }


    public void loadWord() {

        activity = getActivity();

        if (activity != null) {

            Intent intent = activity.getIntent();
            if (intent != null) {
                // Becomes null when the extra is absent; it stays empty only when there is no
                // intent.
                word = intent.getStringExtra("word");
            }

            new LoadWordTask().execute();
        } else {
            loadWord();
        }
    }

    class LoadWordTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a background thread; AsyncTask calls onPostExecute on the main thread only
            // after this returns, so results is filled before it is read.
            results = new DictionaryDatabase(activity).getWordDetails(word);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            LayoutInflater layoutInflater = activity.getLayoutInflater();

            for (WordDetail wordDetail : results) {

                View item = layoutInflater.inflate(R.layout.item_search_en_en, null);

                TextView meaning, synonyms, antonyms, examples, spelling, similar;

                meaning = (TextView) item.findViewById(R.id.item_meaning);
                spelling = (TextView) item.findViewById(R.id.item_spellig);

                // The heading is the searched word followed by the part of speech in brackets, for
                // example run(verb).
                spelling.setText(word + "(" + wordDetail.getPartOfSpeech() + ")");


                String m = wordDetail.getMeaning();
                meaning.setText(m);

                // A space is added after each comma in the stored list, so "big,large" becomes
                // "big, large". When the list is empty, the view keeps whatever text the layout
                // gives it, and the three fields below are handled the same way.
                String s = wordDetail.getSynonyms().replaceAll(",", ", ");
                if (s.length() != 0) {
                    synonyms = (TextView) item.findViewById(R.id.item_synonyms);
                    synonyms.setText(s);
                }

                String an = wordDetail.getAntonyms().replaceAll(",", ", ");
                if (an.length() != 0) {
                    antonyms = (TextView) item.findViewById(R.id.item_antonyms);
                    antonyms.setText(an);
                }

                String ex = wordDetail.getExamples().replaceAll(",", ", ");
                if (ex.length() != 0) {
                    examples = (TextView) item.findViewById(R.id.item_examples);
                    examples.setText(ex);
                }

                String sy = wordDetail.getSimilarWords().replaceAll(",", ", ");
                if (sy.length() != 0) {
                    similar = (TextView) item.findViewById(R.id.item_similar);
                    similar.setText(sy);
                }


                // Cards are added in the order the database returned the entries.
                rootLayout.addView(item);
            }
        }

    }
}
