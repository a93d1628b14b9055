/*
 * Memory cache of decoded bitmaps keyed by URL, which Volley's ImageLoader uses for ad icons, with
 * capacity and entry sizes both counted in kilobytes.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {


    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Example: a 100x100 ARGB_8888 bitmap has 400-byte rows, so 40,000 bytes, counted as 39
        // KB.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    public static int calculateCacheSize()
    {

        // Default capacity is an eighth of the heap limit in KB. A 256 MB limit gives 262,144 KB
        // and a 32,768 KB cache.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024;
        return (int) maxMemory / 8;
    }

    public BitmapLruCache()
    {
        this(calculateCacheSize());
    }



    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }


    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
