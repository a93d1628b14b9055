package word.flow.keyboard.cheetah.MitUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import word.flow.keyboard.cheetah.R;

/**
 * Opens the app's outside links (privacy policy, store pages) with a view intent.
 */
public class AppLinkLauncher {

    private static final String storeDetailsUrl = "https://play.google.com/store/apps/details?id=";

    public static void openPrivacyPolicy(Context context) {
        openUrl(context, context.getString(R.string.privacy_policy_url));
    }

    /**
     * Rating happens on this app's own store page.
     */
    public static void rateApp(Context context) {
        openPlayStore(context, context.getPackageName());
    }

    public static void openPlayStore(Context context, String packageName) {
        openUrl(context, storeDetailsUrl + packageName);
    }

    public static void openMoreApps(Context context) {
        openUrl(context, StoreLinks.developerUrl);
    }

    /**
     * A context other than an Activity has no task to start into, so the intent asks for a new one.
     */
    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
