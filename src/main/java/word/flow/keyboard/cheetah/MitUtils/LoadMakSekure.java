/*
 * Loads the native library when this class is first used and declares one native string method.
 */
package word.flow.keyboard.cheetah.MitUtils;

import android.content.Context;

public class LoadMakSekure
{
    static
    {
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context context)
    {
    }

    public native String MitAdsService();
}
