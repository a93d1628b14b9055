package word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows image files in the picker's thumbnails, decoded at a reduced size so that large photos
 * do not fill the memory.
 */
public class ImageLoader {

    private final int size;

    /**
     * @param size thumbnail size in pixels: the decoded bitmap keeps both sides at least this
     *             large, halving the original as often as that allows.
     */
    public ImageLoader(int size) {
        this.size = size;
    }

    /**
     * An unreadable file leaves the view empty.
     */
    public void loadImage(String path, ImageView imageView) {
        imageView.setImageBitmap(decode(path, size));
    }

    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
