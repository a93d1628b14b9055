package word.flow.keyboard.cheetah.imageCropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;

/**
 * The crop screen that {@link ImageCropper} starts. It shows the image with its crop window; Crop
 * writes the window's part as a JPEG file in the cache dir and returns it with RESULT_OK. An image
 * that can't be read or written ends the screen with
 * {@link ImageCropper#CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE}.
 */
public class CropImageActivity extends AppCompatActivity {

    /** Larger images are halved until their longer side fits. */
    private static final int MAX_SIZE = 2048;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().logSelectContent("14", "CropImageActivity");
        Intent intent = getIntent();
        Bitmap bitmap = decode((Uri) intent.getParcelableExtra(ImageCropper.EXTRA_SOURCE));
        if (bitmap == null) {
            fail();
            return;
        }
        setContentView(R.layout.crop_image_activity);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        cropImageView.setAspectRatio(intent.getIntExtra(ImageCropper.EXTRA_ASPECT_X, 1),
                intent.getIntExtra(ImageCropper.EXTRA_ASPECT_Y, 1));
        CropImageView.Guidelines guidelines =
                (CropImageView.Guidelines) intent.getSerializableExtra(ImageCropper.EXTRA_GUIDELINES);
        if (guidelines != null) cropImageView.setGuidelines(guidelines);
        cropImageView.setShowCropOverlay(intent.getBooleanExtra(ImageCropper.EXTRA_SHOW_OVERLAY, true));
        cropImageView.setImageBitmap(bitmap);
        findViewById(R.id.crop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    /**
     * Every crop overwrites the same file, so the caller reads it before the next crop.
     */
    private void crop() {
        File file = new File(getCacheDir(), "cropped_image.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            fail();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(ImageCropper.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    private void fail() {
        setResult(ImageCropper.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        finish();
    }

    /**
     * Null when the Uri is missing or can't be opened or decoded.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
