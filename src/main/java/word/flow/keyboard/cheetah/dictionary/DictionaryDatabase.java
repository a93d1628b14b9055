/*
 * Opens a prebuilt SQLite database from the app's assets under the name VT_DB_3, version 1, and
 * runs English–Hindi dictionary lookups on it. searchTranslations does a prefix search that falls
 * back from the English column to the Hindi column, and hands its open cursor to the caller. The
 * other three methods read all their rows into memory or a string and then close the cursor and
 * database before returning.
 */
package word.flow.keyboard.cheetah.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DictionaryDatabase extends SQLiteAssetHelper {

    public DictionaryDatabase(Context context) {
        super(context, "VT_DB_3", null, 1);
    }

    /**
     * Returns null if anything throws. Otherwise the returned cursor is still open and belongs to
     * the caller, who must close it after reading.
     */
    public SearchResult searchTranslations(CharSequence constraint) {
        SearchResult.Language resultLanguage = SearchResult.Language.ENGLISH;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            // The input becomes a LIKE prefix: "ca" gives "ca%", which matches "cat" and "car".
            // Any % or _ already in the input also acts as a wildcard.
            String pattern = constraint + "%";
            String sql = "SELECT * FROM ENGLISH_HINDI WHERE ENGLISH LIKE ? LIMIT 800";
            Cursor rs = db.rawQuery(sql, new String[]{pattern});
            // no English match: look the prefix up on the Hindi side
            if (rs.getCount() == 0) {
                rs.close();
                sql = "SELECT * FROM ENGLISH_HINDI WHERE hindi LIKE ? LIMIT 800";
                rs = db.rawQuery(sql, new String[]{pattern});
                // The language switches to HINDI only when the Hindi query finds rows. If both
                // queries are empty, the result is an empty cursor labelled ENGLISH.
                if (rs.getCount() > 0) {
                    resultLanguage = SearchResult.Language.HINDI;
                }
            }
            return new SearchResult(rs, resultLanguage);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The word is used as the LIKE pattern with no added wildcard, so it matches whole entries,
     * case-insensitively for ASCII letters. With no match the method returns an empty list, never
     * null.
     */
    public ArrayList<ExampleSentence> getExamples(final String result) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<ExampleSentence> detailsArrList = new ArrayList<>();
        final String sql = "select TYPE,HINDI FROM EXAMPLE WHERE ENGLISH LIKE ?";
        final Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(result)});
        if (cursor.moveToFirst()) {
            do {
                final ExampleSentence object = new ExampleSentence();
                object.setType(cursor.getString(0));
                object.setHindi(cursor.getString(1));
                detailsArrList.add(object);
            }
            while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
        try {
            db.close();
        } catch (Exception ignored) {
        }
        return detailsArrList;
    }

    public String getTranslation(String result) {
        String val = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // group_concat always returns exactly one row, NULL when nothing matches. For example, two
        // Hindi rows for one English word come back as "a, b".
        String sql = "SELECT group_concat(HINDI, ', ') FROM  ENGLISH_HINDI WHERE ENGLISH LIKE ?";
        Cursor rs = db.rawQuery(sql, new String[]{String.valueOf(result)});
        if (rs.moveToFirst()) {
            do {
                val = rs.getString(0);
            } while (rs.moveToNext());
        }
        // no English match: translate the word from Hindi instead
        if (val == null) {
            sql = "select group_concat(ENGLISH, ', ') from  ENGLISH_HINDI WHERE HINDI LIKE ?";
            rs.close();
            rs = db.rawQuery(sql, new String[]{String.valueOf(result)});
            if (rs.moveToFirst()) {
                do {
                    val = rs.getString(0);
                } while (rs.moveToNext());
            }
        }

        try {
            rs.close();
        } catch (Exception e) {
            System.out.println("NullPointerException thrown!");
        }
        try {
            db.close();
        } catch (Exception e) {
            System.out.println("NullPointerException thrown!");
        }

        return val;
    }

    public ArrayList<WordDetail> getWordDetails(final String result) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<WordDetail> detailsArrList = new ArrayList<>();
        final String sql = "select type,synonym,antonym,example,meaning,similar from ENGLISH WHERE WORD LIKE ?";

        final Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(result)});

        if (cursor.moveToFirst()) {
            do {
                final WordDetail object = new WordDetail();
                object.setType(cursor.getString(0));
                object.setSynonym(cursor.getString(1));
                object.setAntonym(cursor.getString(2));
                object.setExample(cursor.getString(3));
                object.setMeaning(cursor.getString(4));
                object.setSimilar(cursor.getString(5));

                detailsArrList.add(object);
            }
            while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
        try {
            db.close();
        } catch (Exception ignored) {
        }
        return detailsArrList;
    }
}
