package word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;

/**
 * Entry point of the image picker: {@code ImagePicker.with(activity)}, the builder's settings,
 * then {@code start()}. The picked images come back to the activity's onActivityResult as a
 * parcelable ArrayList of {@link ImageFile} under {@link #EXTRA_IMAGES}, with RESULT_OK.
 */
public class ImagePicker {

    public static final String EXTRA_IMAGES = "ImagePickerImages";
    static final String EXTRA_MULTIPLE = "ImagePickerMultiple";
    static final String EXTRA_CAMERA_ONLY = "ImagePickerCameraOnly";
    static final String EXTRA_FOLDER_TITLE = "ImagePickerFolderTitle";
    static final String EXTRA_KEEP_SCREEN_ON = "ImagePickerKeepScreenOn";
    static final String EXTRA_SELECTED = "ImagePickerSelected";
    static final String EXTRA_MAX_SIZE = "ImagePickerMaxSize";
    static final String EXTRA_TOOLBAR_COLOR = "ImagePickerToolbarColor";
    static final String EXTRA_TOOLBAR_TEXT_COLOR = "ImagePickerToolbarTextColor";
    static final String EXTRA_SHOW_CAMERA = "ImagePickerShowCamera";
    static final String EXTRA_FOLDER_MODE = "ImagePickerFolderMode";

    public static ImagePickerBuilder with(Activity activity) {
        return new ImagePickerBuilder(activity);
    }

    /**
     * Unset options keep the picker's defaults: single selection, no camera, image list without
     * folders, at most Integer.MAX_VALUE images, request code 100.
     */
    public static class ImagePickerBuilder {

        private final Activity activity;
        private final Intent intent;
        private int requestCode = 100;

        ImagePickerBuilder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, ImagePickerActivity.class);
        }

        public ImagePickerBuilder setMultipleMode(boolean multipleMode) {
            intent.putExtra(EXTRA_MULTIPLE, multipleMode);
            return this;
        }

        /** Opens the camera straight away instead of the image list. */
        public ImagePickerBuilder setCameraOnly(boolean cameraOnly) {
            intent.putExtra(EXTRA_CAMERA_ONLY, cameraOnly);
            return this;
        }

        public ImagePickerBuilder setFolderTitle(String folderTitle) {
            intent.putExtra(EXTRA_FOLDER_TITLE, folderTitle);
            return this;
        }

        public ImagePickerBuilder setKeepScreenOn(boolean keepScreenOn) {
            intent.putExtra(EXTRA_KEEP_SCREEN_ON, keepScreenOn);
            return this;
        }

        /** Images shown as already selected when the picker opens. */
        public ImagePickerBuilder setSelectedImages(ArrayList<ImageFile> selectedImages) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED, selectedImages);
            return this;
        }

        public ImagePickerBuilder setMaxSize(int maxSize) {
            intent.putExtra(EXTRA_MAX_SIZE, maxSize);
            return this;
        }

        /** A colour string as Color.parseColor reads it, such as "#144373". */
        public ImagePickerBuilder setToolbarColor(String toolbarColor) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
            return this;
        }

        public ImagePickerBuilder setToolbarTextColor(String toolbarTextColor) {
            intent.putExtra(EXTRA_TOOLBAR_TEXT_COLOR, toolbarTextColor);
            return this;
        }

        public ImagePickerBuilder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public ImagePickerBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Shows the folders first; tapping one shows its images. */
        public ImagePickerBuilder setFolderMode(boolean folderMode) {
            intent.putExtra(EXTRA_FOLDER_MODE, folderMode);
            return this;
        }

        public void start() {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
