/*
 * Supplies the rows of a dictionary suggestion list. The adapter's filter calls
 * runQueryOnBackgroundThread, which builds a SuggestionCursor. That cursor searches the
 * dictionary, collects the distinct words in sorted order with their translations joined by
 * commas, and keeps only the words that start with the typed text, ignoring case. It then copies
 * the surviving words into items in the same order as its rows, so getView and getWord can read a
 * row's word from items by position. The cursor closes the dictionary once it has read it.
 */
package word.flow.keyboard.cheetah.autocomplete;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.dictionary.DictionaryDatabase;
import word.flow.keyboard.cheetah.dictionary.SearchResult;
import word.flow.keyboard.cheetah.ui.CircleTextView;

class SuggestionAdapter extends SimpleCursorAdapter {

    /**
     * Column names reported by SuggestionCursor: the row id at index 0, the matched word at 1 and
     * its joined translations at 2, in whichever language was searched.
     */
    private static final String[] columns = new String[]{
            "_id", "ENGLISH", "HINDI"
    };
    private static final String[] searchColumns = new String[]{
            "ENGLISH", "HINDI"
    };
    private static final int[] itemIds = new int[]{
            R.id.item_spellig,
    };
    DictionaryDatabase dictionary;

    private Context context;
    public ArrayList<String> items = new ArrayList<>();

    public SuggestionAdapter(Context context) {
        super(
                context, R.layout.list_item_autocompletebox,
                null,
                searchColumns, itemIds,
                0);

        this.context = context;

        dictionary = new DictionaryDatabase(this.context);
    }

    /**
     * Reports a change and then an invalidation, so the list redraws from whatever the adapter now
     * holds.
     */
    public void refresh() {
        this.notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Returns "" while items is empty; otherwise position must be a valid index into items.
     */
    public String getWord(int position) {
        if (items.isEmpty()) return "";
        return items.get(position);
    }

    public void clearItems() {
        items.clear();
        refresh();
    }


    /**
     * The whole search runs eagerly inside the cursor constructor, so it runs on the filter's
     * worker thread.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        return new SuggestionCursor(constraint);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (v != null) {
            CircleTextView nameTextView = v.findViewById(R.id.circleView);
            // The circle shows the first letter of the row's word in upper case, for example
            // "apple" gives "A". This reads items, so items must hold the same words in the same
            // order as the cursor rows.
            nameTextView.setText(items.get(position).substring(0, 1).toUpperCase());
        }
        return v;
    }

    // Cursor over the matched words; column 1 is the word, column 2 its joined translations
    class SuggestionCursor extends AbstractCursor {

        /**
         * words holds the final rows: distinct, sorted and prefix-filtered. translations maps each
         * of those words to its comma-joined translations.
         */
        ArrayList<String> words = new ArrayList<String>();
        HashMap<String, String> translations = new HashMap<>();

        public SuggestionCursor(CharSequence string) {
            // A TreeSet drops repeated words and keeps the rest in natural order.
            TreeSet<String> uniqueWords = new TreeSet<>();
            Cursor cursor = null;

            SearchResult result = null;
            if (dictionary != null) {
                result = dictionary.searchTranslations(string);
                cursor = result == null ? null : result.getCursor();
            }

            // When there is no cursor or it has no rows, uniqueWords is still empty, so this
            // branch leaves both words and items empty.
            if (cursor == null || !cursor.moveToFirst()) {
                words.addAll(uniqueWords);
                if (cursor != null) cursor.close();
                dictionary.close();


                if (!TextUtils.isEmpty(string)) {
                    String lowerCase = string.toString().toLowerCase(Locale.ROOT);
                    Iterator<String> iterator = words.iterator();
                    while (iterator.hasNext()) {
                        String word = iterator.next();


                        if (!word.toLowerCase(Locale.ROOT).startsWith(lowerCase)) {
                            iterator.remove();
                            refresh();
                        }

                    }
                }


                items.clear();
                items.addAll(words);
                return;
            }

            do {

                // In an English search, column 0 is the word and column 1 its translation; in any
                // other search the two are swapped. For example, the rows (hello, A) and (hello,
                // B) give the single word "hello" with the translation "A, B".
                if (result.getLanguage().equals(SearchResult.Language.ENGLISH)) {
                    uniqueWords.add(cursor.getString(0));

                    if (translations.containsKey(cursor.getString(0))) {
                        String joined = translations.get(cursor.getString(0));

                        String newVal = joined + ", " + cursor.getString(1);
                        translations.put(cursor.getString(0), newVal);

                    } else {
                        translations.put(cursor.getString(0), cursor.getString(1));
                    }

                } else {
                    uniqueWords.add(cursor.getString(1));
                    if (translations.containsKey(cursor.getString(1))) {
                        String joined = translations.get(cursor.getString(1));

                        String newVal = joined + ", " + cursor.getString(0);
                        translations.put(cursor.getString(1), newVal);
                    } else {
                        translations.put(cursor.getString(1), cursor.getString(0));
                    }
                }


            } while (cursor.moveToNext());

            words.addAll(uniqueWords);
            cursor.close();
            dictionary.close();
            // Both strings are lower-cased with Locale.ROOT before the prefix test. For example,
            // the query "He" keeps "hello" and drops "yellow". The adapter is refreshed after each
            // removal.
            if (!TextUtils.isEmpty(string)) {
                String lowerCase = string.toString().toLowerCase(Locale.ROOT);
                Iterator<String> iterator = words.iterator();
                while (iterator.hasNext()) {
                    String word = iterator.next();


                    if (!word.toLowerCase(Locale.ROOT).startsWith(lowerCase)) {
                        iterator.remove();
                        refresh();
                    }

                }
            }


            // items is replaced with the filtered words so that getView and getWord line up with
            // this cursor's rows.
            items.clear();
            items.addAll(words);
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public String[] getColumnNames() {
            return columns;
        }

        @Override
        public long getLong(int column) {
            // Column 0 is the row id, taken from the cursor position
            if (column == 0) {
                // The row id is the cursor's current position, which gives each row a distinct
                // _id.
                return mPos;
            }
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public String getString(int column) {
            String word = words.get(mPos);

            if (column == 1) {
                return word;
            } else if (column == 2) {


                // Every word came from a row that also stored a translation, so this lookup finds
                // an entry.
                return translations.get(word);
            }

            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public short getShort(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public int getInt(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public float getFloat(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public double getDouble(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public boolean isNull(int column) {
            // No column is ever reported as null.
            return false;
        }
    }
}
