package word.flow.keyboard.cheetah.imageCropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Entry point of the crop screen: {@code ImageCropper.activity(uri)}, the builder's settings,
 * then {@code start(activity)}. The result comes to onActivityResult with request code
 * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}: RESULT_OK with the cropped image's file Uri (read it
 * with {@link #getActivityResult(Intent)}), or {@link #CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE}
 * when the image could not be read or written.
 */
public final class ImageCropper {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String EXTRA_SHOW_OVERLAY = "CROP_IMAGE_EXTRA_SHOW_OVERLAY";

    private ImageCropper() {
    }

    public static CropImageBuilder activity(Uri uri) {
        return new CropImageBuilder(uri);
    }

    /**
     * Null when the crop screen returned no data (cancelled).
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) return null;
        return new CropImageView.CropResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    /**
     * Unset options: a square window, guidelines on touch, overlay shown. The crop window is moved
     * and resized with one finger, so multi-touch and auto zoom are accepted and change nothing.
     */
    public static final class CropImageBuilder {

        private final Intent intent = new Intent();

        CropImageBuilder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        public CropImageBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public CropImageBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        /** Both values must be positive, for example 16 and 9. */
        public CropImageBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            intent.putExtra(EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        public CropImageBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public CropImageBuilder setShowCropOverlay(boolean showCropOverlay) {
            intent.putExtra(EXTRA_SHOW_OVERLAY, showCropOverlay);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
