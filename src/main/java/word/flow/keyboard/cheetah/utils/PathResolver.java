package word.flow.keyboard.cheetah.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the path of a crop result's Uri into a file path.
 */
public class PathResolver {

    /**
     * A path naming an existing file is returned as it is. Otherwise it is taken as the path of a
     * media-store Uri (for example /external/images/media/12) and the file path the media store
     * has for it is returned; when the lookup finds nothing the path comes back unchanged.
     */
    public static String resolve(Context context, String path) {
        if (path == null || new File(path).exists()) return path;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://media" + path),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return path;
    }
}
