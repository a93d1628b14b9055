package word.flow.keyboard.cheetah.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Bitmap helpers for the personalized background: decoding, wrapping, snapshotting a view and
 * saving the snapshot as the keyboard's background file.
 */
public class BitmapUtils {

    /** Decodes the file at the Uri's path; null when it cannot be read. */
    public static Bitmap decodeFromFile(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }

    /** Decodes a content or file Uri through the content resolver; null when it cannot be read. */
    public static Bitmap decodeFromUri(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Draws the view, background and colour filter included, into a bitmap of its size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as the keyboard background file in the app's files folder, replacing the
     * previous one. Gives the file's Uri, or null when it could not be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        File file = new File(context.getFilesDir(), "keyboard_background.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null;
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
