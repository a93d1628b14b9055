/*
 * Runs the picker screen that ImagePicker's builder starts, configured entirely from the intent
 * extras read in onCreate. Once the read permission is confirmed or granted, loadImages queries
 * the media store on a worker thread and posts the folder map and flat list back to the UI thread.
 * There showFolders or showImages fill one shared RecyclerView by swapping its adapter and column
 * count. Taps come back through the listener interfaces: onFolderClick drills into a folder,
 * onImageClick and onSelectionUpdate enforce the limit and label Done, and each exit that carries
 * images goes through returnImages. In camera-only mode onCreate stops after openCamera, so no
 * view or adapter is ever created.
 */
package word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.imagepicker.adapter.FolderAdapter;
import word.flow.keyboard.cheetah.imagepicker.adapter.ImageAdapter;
import word.flow.keyboard.cheetah.imagepicker.listener.FolderSelectionListener;
import word.flow.keyboard.cheetah.imagepicker.listener.ImageSelectionCallback;
import word.flow.keyboard.cheetah.imagepicker.listener.SelectionListener;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFolder;

/**
 * The picker screen that {@link ImagePicker} starts. It reads the device's images from the media
 * store on a background thread, shows them by folder (folder mode) or all at once, keeps the
 * selection to the maximum, and Done returns it with RESULT_OK under {@link ImagePicker#EXTRA_IMAGES}.
 * The camera's photo is returned alone.
 */
public class ImagePickerActivity extends AppCompatActivity
        implements FolderSelectionListener, ImageSelectionCallback, SelectionListener {

    private static final int RC_CAMERA = 2001;
    private static final int RC_READ_PERMISSION = 2002;
    /**
     * Column order matters: toImageFile reads indexes 0 to 2 and loadImages reads the bucket name
     * at index 3, so reordering this array changes what those reads return.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private boolean multipleMode, folderMode, cameraOnly;
    private int maxSize;
    private String title;
    private Toolbar toolbar;
    private TextView doneButton;
    private RecyclerView recyclerView;
    private FolderAdapter folderAdapter;
    private ImageAdapter imageAdapter;
    /**
     * These lists are replaced rather than mutated, and only on the UI thread: folders and
     * allImages after each load, and shownImages on every showImages call, so that onImageClick
     * maps a position to the list currently on screen.
     */
    private List<ImageFolder> folders = new ArrayList<>();
    private List<ImageFile> allImages = new ArrayList<>();
    private List<ImageFile> shownImages = new ArrayList<>();
    /**
     * Set by openCamera and read back in onActivityResult; it is the media-store entry the camera
     * is told to write into.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().logSelectContent("13", "ImagePickerActivity");
        Intent intent = getIntent();
        multipleMode = intent.getBooleanExtra(ImagePicker.EXTRA_MULTIPLE, false);
        folderMode = intent.getBooleanExtra(ImagePicker.EXTRA_FOLDER_MODE, false);
        cameraOnly = intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false);
        // Without EXTRA_MAX_SIZE the limit is Integer.MAX_VALUE, so the size check in onImageClick
        // cannot be reached in practice.
        maxSize = intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE, Integer.MAX_VALUE);
        title = intent.getStringExtra(ImagePicker.EXTRA_FOLDER_TITLE);
        if (intent.getBooleanExtra(ImagePicker.EXTRA_KEEP_SCREEN_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Camera-only mode skips the layout, so toolbar, doneButton, recyclerView and both
        // adapters stay null; onBackPressed checks recyclerView for null for this reason.
        if (cameraOnly) {
            openCamera();
            return;
        }
        setContentView(R.layout.imagepicker_activity);
        toolbar = (Toolbar) findViewById(R.id.imagepicker_toolbar);
        doneButton = (TextView) findViewById(R.id.imagepicker_done);
        TextView cameraButton = (TextView) findViewById(R.id.imagepicker_camera);
        recyclerView = (RecyclerView) findViewById(R.id.imagepicker_recycler);

        String toolbarColor = intent.getStringExtra(ImagePicker.EXTRA_TOOLBAR_COLOR);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a bad
        // builder value fails here during onCreate.
        if (toolbarColor != null) toolbar.setBackgroundColor(Color.parseColor(toolbarColor));
        String textColor = intent.getStringExtra(ImagePicker.EXTRA_TOOLBAR_TEXT_COLOR);
        if (textColor != null) {
            int color = Color.parseColor(textColor);
            toolbar.setTitleTextColor(color);
            doneButton.setTextColor(color);
            cameraButton.setTextColor(color);
        }
        // The camera button appears only when EXTRA_SHOW_CAMERA was set to true; the default is
        // hidden.
        cameraButton.setVisibility(intent.getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        doneButton.setVisibility(multipleMode ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnImages(imageAdapter.getSelectedItems());
            }
        });

        // Thumbnails are decoded for a third of the screen width, which matches the three-column
        // image grid. On a 1080-pixel-wide screen the loader gets 360, so a 4000x3000 photo is
        // sampled by 8 down to 500x375, since sampling by 16 would leave 250 on the long side.
        ImageLoader loader = new ImageLoader(getResources().getDisplayMetrics().widthPixels / 3);
        folderAdapter = new FolderAdapter(this, loader, this);
        List<ImageFile> selected = intent.getParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED);
        // Preselected images are honoured only in multiple mode; single mode passes null, so a tap
        // returns exactly the image tapped.
        imageAdapter = new ImageAdapter(this, loader, multipleMode ? selected : null, this);
        imageAdapter.setSelectionListener(this);
        // Called once by hand so that the Done label shows the preselected count, for example 2,
        // before any tap.
        onSelectionUpdate(imageAdapter.getSelectedItems());

        // From API 33, images are read under READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE,
        // so the permission asked for depends on the running SDK.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, RC_READ_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass. A denial or an empty result from a
        // cancelled dialog shows a toast and closes the picker, because it has nothing it can
        // list.
        if (requestCode != RC_READ_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, R.string.imagepicker_no_permission, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Newest first; rows whose file is gone are left out. Images without a bucket name go under
     * their directory's name.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // LinkedHashMap keeps folders in the order first seen; rows arrive newest first,
                // so the folder holding the newest image comes first.
                final Map<String, ImageFolder> found = new LinkedHashMap<>();
                final List<ImageFile> images = new ArrayList<>();
                // try-with-resources closes the cursor even when a row read throws; a
                // RuntimeException ends the scan early, but the rows collected so far are still
                // shown.
                try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        ImageFile image = toImageFile(cursor);
                        if (image.getPath() == null || !new File(image.getPath()).exists()) continue;
                        String bucket = cursor.getString(3);
                        if (bucket == null) bucket = new File(image.getPath()).getParentFile().getName();
                        if (!found.containsKey(bucket)) found.put(bucket, new ImageFolder(bucket));
                        // Each image goes both into its folder and into the flat list, so the same
                        // ImageFile object appears in the folder view and in the all-images view.
                        found.get(bucket).getImages().add(image);
                        images.add(image);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The fields are swapped only here, on the UI thread, so the adapters never see a
                // list that the worker is still filling.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folders = new ArrayList<>(found.values());
                        allImages = images;
                        // Without folder mode the flat list is shown under the title extra, which
                        // is null when the builder never set it.
                        if (folderMode) showFolders();
                        else showImages(title, allImages);
                    }
                });
            }
        }).start();
    }

    private static ImageFile toImageFile(Cursor cursor) {
        // Builds the ImageFile from id, display name and file path, the first three PROJECTION
        // columns, so it works on gallery rows and on the camera entry alike.
        return new ImageFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
    }

    private void showFolders() {
        toolbar.setTitle(title);
        // Folders use two columns and images three, and each switch installs a new layout manager
        // along with the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.setItems(folders);
    }

    private void showImages(String title, List<ImageFile> images) {
        toolbar.setTitle(title);
        // Remembered so that a tap position is looked up in the list actually displayed, which may
        // be one folder's images rather than all of them.
        shownImages = images;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setItems(images);
    }

    @Override
    public void onFolderClick(ImageFolder folder) {
        // The folder's name becomes the toolbar title; back then returns to the folder grid
        // through onBackPressed.
        showImages(folder.getFolderName(), folder.getImages());
    }

    /**
     * In single mode a tap returns that image; in multiple mode a selection past the maximum is
     * refused with a message.
     */
    @Override
    public boolean onImageClick(View view, int position, boolean isSelected) {
        // The returned flag is false whenever the tap is handled here, by the single-mode return
        // or by the limit, and true otherwise.
        if (!multipleMode) {
            returnImages(Collections.singletonList(shownImages.get(position)));
            return false;
        }
        // With maxSize 5 and five images already selected, a tap with isSelected true returns
        // false and the toast names 5; a tap with isSelected false passes at any count.
        if (isSelected && imageAdapter.getSelectedItems().size() >= maxSize) {
            Toast.makeText(this, getString(R.string.imagepicker_max_reached, maxSize), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onSelectionUpdate(List<ImageFile> selectedImages) {
        // The count is formatted into imagepicker_done, so the label is set even for 0 selected.
        doneButton.setText(getString(R.string.imagepicker_done, selectedImages.size()));
    }

    @Override
    public void onBackPressed() {
        // In folder mode with the image grid showing, back returns to the folders instead of
        // closing; comparing the current adapter tells which view is up.
        if (folderMode && recyclerView != null && recyclerView.getAdapter() == imageAdapter) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The photo is written to a new media-store entry, the way the system camera expects.
     */
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Image");
            // The output URI is reserved before the capture intent starts, and cameraUri keeps it
            // for the round trip to onActivityResult.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, RC_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
            if (cameraOnly) finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera round trip is handled here; any other request code is ignored.
        if (requestCode != RC_CAMERA) return;
        if (resultCode == RESULT_OK && cameraUri != null) {
            // Reading the new entry back with PROJECTION gives the same id, name and path columns
            // as the gallery rows. The photo is returned alone even in multiple mode, and any
            // selection made so far is not included.
            try (Cursor cursor = getContentResolver().query(cameraUri, PROJECTION, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    returnImages(Collections.singletonList(toImageFile(cursor)));
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A cancelled capture or an unreadable entry ends camera-only mode; otherwise the grid
        // stays open.
        if (cameraOnly) finish();
    }

    /**
     * Done with nothing selected closes the picker without a result.
     */
    private void returnImages(List<ImageFile> images) {
        if (!images.isEmpty()) {
            Intent data = new Intent();
            // putParcelableArrayListExtra takes an ArrayList, which Collections.singletonList is
            // not, so the list is copied.
            data.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, new ArrayList<>(images));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
