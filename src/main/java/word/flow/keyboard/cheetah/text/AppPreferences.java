/*
 * Reads and writes app settings in the default shared preferences through one lazily created
 * instance. The instance keeps only the preferences object, so the first context passed is the one
 * used.
 */
package word.flow.keyboard.cheetah.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    private static AppPreferences instance;
    private SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }

    public int getTextSize() {
        // The text size is stored as a string, with "20" as the default, and is parsed on each
        // call; a stored value that is not a number makes parseInt throw NumberFormatException.
        String textSize = prefs.getString("textSize", "20");
        return Integer.parseInt(textSize);
    }

    public int getLanguageDirection() {
        return prefs.getInt("taal_naar", 0);
    }

    public void setLanguageDirection(int direction) {
        // apply writes the value in the background, but a getLanguageDirection call made
        // afterwards already returns the new value.
        prefs.edit().putInt("taal_naar", direction).apply();
    }

    public boolean isTranslateByEnter() {
        return prefs.getBoolean("translateByEnter", false);
    }
}
