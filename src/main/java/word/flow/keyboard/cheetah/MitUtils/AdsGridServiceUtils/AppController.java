/*
 * Application subclass that holds the process-wide Volley request queue and image loader and logs
 * select-content events to analytics. onCreate stores the instance that getInstance returns, so
 * getInstance returns null until then. The queue and the image loader are both created lazily on
 * first use. Activities reach it statically to queue network requests and to log which screen
 * opened.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.text.AppPreferences;

public class AppController extends Application {


    private FirebaseAnalytics analytics;
    public static String firstLangKey = "FIRST_LANG_CODE";
    public static String secondLangKey = "SEC_LANG_CODE";


    public void logSelectContent(String id, String name)  {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        // analytics is set only in onCreate, so this must not be called earlier.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    public static final String logTag = AppController.class.getSimpleName();

    private RequestQueue requestQueue;


    private ImageLoader imageLoader;
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Builds the queue on the application context, so it outlives any single activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }




    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this,getString(R.string.APP_ID));
        // Assigned before AppPreferences receives it, so that call gets a non-null instance.
        instance = this;
        AppPreferences.getInstance(instance);
        MultiDex.install(this);
        FastSave.init(getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(this);


    }

    public ImageLoader getImageLoader() {

        // Called only for its side effect: the loader below reads the requestQueue field directly,
        // so the queue must exist first.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue,new BitmapLruCache());
        }
        return imageLoader;
    }


    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so all of them can be cancelled together by that tag.
        req.setTag(logTag);
        getRequestQueue().add(req);
    }




}
