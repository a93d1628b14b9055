/*
 * Connects an activity's AutoCompleteTextView to a list of suggestions. bind must run first: it
 * finds both views and attaches the adapter, the text watcher and the click handler. Each change
 * to the text replaces the adapter and then either clears it, when the text is empty, or starts
 * its filter, which fills the list in the background. The word of a tapped row is passed to the
 * listener set by setListener, if there is one.
 */
package word.flow.keyboard.cheetah.autocomplete;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListView;

import word.flow.keyboard.cheetah.R;

public class SuggestionController  {
    /**
     * Stays null until setListener is called; until then, taps on rows are ignored.
     */
    private OnSuggestionListener listener;
    private SuggestionAdapter adapter;
    private ListView listView;

    /**
     * The activity's layout must contain both autoCompleteView and listViewSuggetion, because both
     * are looked up here and used without a null check.
     */
    public void bind(final Activity activity) {

        adapter = new SuggestionAdapter(activity);
        AutoCompleteTextView textView = activity.findViewById(R.id.autoCompleteView);

         listView = activity.findViewById(R.id.listViewSuggetion);

        listView.setVisibility(View.VISIBLE);

        listView.setAdapter(adapter);


        textView.addTextChangedListener(new QueryTextWatcher(activity));

        listView.setOnItemClickListener(new ItemClickHandler());
    }

    public void setListener(OnSuggestionListener listener) {
        this.listener = listener;
    }

    class QueryTextWatcher implements TextWatcher {
        final Activity activity;
        QueryTextWatcher(Activity activity) {

            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A fresh adapter is created for every change of the query text
            adapter = new SuggestionAdapter(activity);
            listView.setAdapter(adapter);
            if (s != null) {
                adapter.items.clear();
                listView.clearTextFilter();
                Filter filter = adapter.getFilter();
                // Empty text empties the list directly. Any other text starts the filter, which
                // works on another thread, so its rows arrive after this method returns.
                if (s.toString().length() == 0) {
                    adapter.clearItems();
                } else {
                    filter.filter(s);
                }
                adapter.refresh();
                listView.invalidateViews();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    public interface OnSuggestionListener {
        void onSuggestionSelected(String text);
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(listener!=null){
                // The adapter is taken from the list itself, so it is the one attached now and not
                // one that a later text change replaced.
                SuggestionAdapter adapter= (SuggestionAdapter)parent.getAdapter();
                listener.onSuggestionSelected(adapter.getWord(position));

            }
        }
    }
}
