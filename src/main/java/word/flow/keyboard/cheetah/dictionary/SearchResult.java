/*
 * Pairs a search cursor with the column it matched, so readers know whether rows came from the
 * English or Hindi side.
 */
package word.flow.keyboard.cheetah.dictionary;

import android.database.Cursor;

public class SearchResult {
    public enum Language {
        ENGLISH,
        HINDI;
    }

    private Cursor cursor;
    private Language language = Language.ENGLISH;

    /**
     * Keeps a reference to the cursor; whoever holds this object is responsible for closing it.
     */
    public SearchResult(Cursor cursor, Language language) {
        this.cursor = cursor;
        this.language = language;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public Language getLanguage() {
        return language;
    }
}
