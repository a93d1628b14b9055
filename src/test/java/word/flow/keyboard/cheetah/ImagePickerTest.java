/*
 * Robolectric tests for the image picker and cropper. MediaStoreProvider is registered under the
 * media store's authority, so the picker reads the rows that addToMediaStore inserts, each
 * pointing at a PNG that image writes. Each test starts the picker or cropper from a plain host
 * activity and builds the target activity from the intent the host started. The picker test waits
 * for the folder list, picks past the maximum and checks the result; the crop tests drag the crop
 * window with touch events and decode the saved file, or check the error result for a missing
 * input.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker.ImagePicker;
import word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker.ImagePickerActivity;
import word.flow.keyboard.cheetah.imageCropper.CropImageActivity;
import word.flow.keyboard.cheetah.imageCropper.ImageCropper;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The media store as the system keeps it: inserted rows, read back with the asked columns. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order and read back in that order.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is set before the row is added, so the first row gets 1 and the returned Uri
            // ends in the same id as the row.
            values.put(MediaStore.Images.Media._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                // Each asked column is filled from the row in projection order; a column the row
                // lacks comes back null.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    /** A square PNG, its top half red and its bottom half blue. */
    private File image(String folder, String name, int size) throws Exception {
        File file = new File(new File(app.getFilesDir(), folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Exactly half the pixels: for size 400, 80000 blue values.
        int[] blue = new int[size * size / 2];
        Arrays.fill(blue, Color.BLUE);
        // Fills from row size/2 across the full width with stride size; for size 400, rows 200 to
        // 399 turn blue.
        bitmap.setPixels(blue, 0, size, 0, size / 2, size, size / 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours survive exactly for the pixel checks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void addToMediaStore(String folder, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // DATA holds the real file path that the picker returns; the bucket name sets the folder
        // the image is grouped under.
        values.put(MediaStore.Images.Media.DATA, image(folder, name, 40).getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Idles the main looper and lays the list out, so its rows exist. */
    private static RecyclerView list(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.imagepicker_recycler);
        // Measuring and laying out at a fixed 900 by 2000 makes the RecyclerView create child
        // views for its items.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 2000);
        return list;
    }

    private Activity host() {
        // A plain host activity starts the picker or cropper so its launched intent can be
        // captured.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickerShowsFoldersAndReturnsUpToMaximum() throws Exception {
        // Registers the provider under the media store's authority so the picker's queries reach
        // it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        for (String name : new String[]{"a.png", "b.png", "c.png"}) addToMediaStore("Trip", name);
        addToMediaStore("Cats", "d.png");
        // Granting the read permission lets the picker load images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity host = host();
        // Multiple selection in folder mode, at most two images.
        ImagePicker.with(host).setMultipleMode(true).setFolderMode(true).setMaxSize(2).start();
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        Await.until(() -> list(picker).getChildCount() > 0);
        RecyclerView list = list(picker);
        // Two folders are shown, Trip first with its three images.
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.text_folder_name);
        assertEquals("Trip", name.getText().toString());
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.text_photo_count)).getText().toString());

        list.getChildAt(0).performClick();
        // Opening Trip shows its three images; the first two clicks select a and b, and the third
        // hits the limit and shows the toast.
        for (int i = 0; i < 3; i++) list(picker).getChildAt(i).performClick();
        assertEquals("You can select up to 2 images", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.imagepicker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<ImageFile> picked = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES);
        assertEquals(2, picked.size());
        // The result keeps selection order, a then b.
        assertTrue(picked.get(0).getPath().endsWith("Trip/a.png"));
        assertTrue(picked.get(1).getPath().endsWith("Trip/b.png"));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share time 0 and use view-local coordinates: down at the start, move
        // and up at the end, one drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void cropWindowMovesAndResizesAtSixteenByNine() throws Exception {
        Activity host = host();
        // A 400 px square, half red and half blue, cropped at 16:9.
        ImageCropper.activity(Uri.fromFile(image("in", "square.png", 400))).setAspectRatio(16, 9).start(host);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View view = crop.findViewById(R.id.crop_image_view);
        // The image is fitted by the view's smaller side and centred, so image point (x, y) is at
        // left + x * scale, top + y * scale.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 400f;
        float left = view.getWidth() / 2f - 200 * scale;
        float top = view.getHeight() / 2f - 200 * scale;
        // The centred 400 x 225 window holds rows 87 to 312; dragged far up it stops at the top.
        drag(view, left + 200 * scale, top + 200 * scale, left + 200 * scale, top - 100 * scale);
        // Its bottom right corner, dragged to (320, 180), leaves a 320 x 180 window.
        drag(view, left + 400 * scale, top + 225 * scale, left + 320 * scale, top + 180 * scale);
        // The crop button saves the cropped image and returns its Uri.
        crop.findViewById(R.id.crop_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri uri = ImageCropper.getActivityResult(shadowOf(crop).getResultIntent()).getUri();
        Bitmap cropped = BitmapFactory.decodeFile(uri.getPath());
        // From the moved window, row 170 is image row 170, above the blue half that starts at 200;
        // in the centred window row 170 was image row 257, in the blue half.
        assertEquals(320, cropped.getWidth());
        assertEquals(180, cropped.getHeight());
        // Row 170 is red in the moved window; the centred one had blue there.
        assertTrue(Color.red(cropped.getPixel(160, 170)) > 200 && Color.blue(cropped.getPixel(160, 170)) < 60);
    }

    @Test
    public void cropOfMissingFileFails() {
        Activity host = host();
        ImageCropper.activity(Uri.fromFile(new File(app.getFilesDir(), "missing.png"))).start(host);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(host).getNextStartedActivity()).create().get();
        assertEquals(ImageCropper.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
