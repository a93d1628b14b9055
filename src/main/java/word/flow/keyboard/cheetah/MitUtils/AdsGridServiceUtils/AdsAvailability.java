package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made through the application context, so they need AppController created.
 */
public class AdsAvailability {

    /**
     * A connecting network counts as available. No active network returns false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Whether the store and more-apps links can be opened: they need the network.
     */
    public static boolean isAvailable() {
        return isNetworkAvailable();
    }
}
