/*
 * Lets the user build a custom keyboard background from a camera shot, a gallery image or a
 * bundled background, tune its brightness, and save it. Camera and gallery pictures both pass
 * through a 16:9 crop screen. onActivityResult routes each returning request code to the next
 * step, which ends in setBackgroundFromUri. The preview ImageView backgroundImage is the shared
 * state: the brightness seek bar tints its current background, and SaveBackgroundTask captures it
 * to a bitmap, saves it and stores the resulting URI in preferences. onCreate reads that same
 * preference back, so a saved background reappears on the next visit.
 */
package word.flow.keyboard.cheetah.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.ImagePicker.ui.imagepicker.ImagePicker;
import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;
import word.flow.keyboard.cheetah.imageCropper.CropImageView;
import word.flow.keyboard.cheetah.imageCropper.ImageCropper;
import word.flow.keyboard.cheetah.keyboardUtils.KeyboardBackgrounds;
import word.flow.keyboard.cheetah.keyboardUtils.PreferenceUtils;
import word.flow.keyboard.cheetah.utils.BitmapUtils;
import word.flow.keyboard.cheetah.utils.PathResolver;

public class PersonalizedActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and used as the dialog context in showSaveConfirmation; button clicks
     * are handled only after onCreate has returned, so it is set by then.
     */
    Activity activity;
    Toolbar toolbar;
    ImageView backgroundImage;
    SeekBar brightnessSeekBar;
    LinearLayout cameraButton;
    LinearLayout galleryButton;
    LinearLayout backgroundButton;
    ImageView saveButton;
    ImageView defaultBrightnessButton;
    AdView adView;
    /**
     * Set by openCamera just before the camera is launched and read back when request 1001
     * returns, because the camera writes its picture to this URI rather than returning it in the
     * result intent.
     */
    Uri cameraImageUri;
    /**
     * File path resolved from the last cropped image; it stays empty until a crop succeeds.
     */
    String backgroundUri = "";
    /**
     * Images last returned by the gallery picker; they are handed back to the picker so the
     * previous choice shows as selected, though only the first entry is ever cropped.
     */
    private ArrayList<ImageFile> selectedImages = new ArrayList<>();

    /**
     * Opens the crop screen on the given image with guidelines, single-touch cropping and a fixed
     * 16:9 frame; its result comes back to onActivityResult under
     * ImageCropper.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(Uri selectedImageUri) {
        ImageCropper.CropImageBuilder cropImageBuilder=ImageCropper.activity(selectedImageUri);
        cropImageBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropImageBuilder.setMultiTouchEnabled(false);
        cropImageBuilder.setAspectRatio(16,9);
        cropImageBuilder.setAutoZoomEnabled(true);
        cropImageBuilder.setShowCropOverlay(true);
        cropImageBuilder.start(this);
    }

    /**
     * Turns the cropped image's URI into a file path, decodes that file and makes it the preview's
     * background, replacing whatever drawable was there.
     */
    private void setBackgroundFromUri(Uri uri) {
        backgroundUri = PathResolver.resolve(getApplicationContext(), uri.getPath());
        Bitmap bitmap = BitmapUtils.decodeFromFile(Uri.parse(backgroundUri));
        backgroundImage.setBackground(BitmapUtils.toDrawable(getApplicationContext(), bitmap));
    }

    /**
     * Draws white at the given alpha over the drawable, so a larger value washes the image out
     * further; for example, alpha 40 lays white at 40/255, about 16 percent, over every pixel, and
     * alpha 0 leaves the image unchanged.
     */
    public static PorterDuffColorFilter createBrightnessFilter(int alpha) {
        return new PorterDuffColorFilter(Color.argb(alpha, 255, 255, 255), PorterDuff.Mode.SRC_OVER);

    }

    /**
     * Binds the layout's views and sends all five buttons to onClick; it must run before anything
     * touches backgroundImage or brightnessSeekBar.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.personalized_toolbar);
        backgroundImage = (ImageView) findViewById(R.id.img_keyboard_bgmain_customized);
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness_customized);
        cameraButton = (LinearLayout) findViewById(R.id.btn_camera_customized);
        galleryButton = (LinearLayout) findViewById(R.id.btn_gallery_customized);
        backgroundButton = (LinearLayout) findViewById(R.id.btn_background_customized);
        saveButton = (ImageView) findViewById(R.id.btn_saveapply_customized);
        defaultBrightnessButton = (ImageView) findViewById(R.id.btn_defaultbrightness_customized);
        saveButton.setOnClickListener(this);
        defaultBrightnessButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
    }

    /**
     * Inserts an empty image entry into the shared media store and returns its content URI, which
     * the camera app then fills; the insert can return null.
     */
    private Uri createCameraImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Image");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera Image");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Checks the system feature for a camera facing away from the screen, so a device with only a
     * front camera reports false here.
     */
    private boolean hasCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * Asks before saving; only the positive button starts SaveBackgroundTask, and
     * setCancelable(false) means the dialog cannot be dismissed by tapping outside it or pressing
     * Back.
     */
    private void showSaveConfirmation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Confirmation");
        alertDialog.setMessage("Are you sure to save this customization ?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes,  I'm sure", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SaveBackgroundTask().execute();
                        dialog.dismiss();
                    }
                });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Launches the camera app with an output URI when a camera exists and otherwise tells the user
     * to use the gallery; any exception, such as no app handling the capture intent, is only
     * printed.
     */
    private void openCamera() {
        try {
            if (hasCamera()) {
                cameraImageUri = createCameraImageUri();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // 1001 is the camera's own request code; BackgroundsActivity uses 1002.
                startActivityForResult(intent, 1001);
            } else {
                Toast.makeText(this, "Sorry! Your device doesn't support Camera,\n Choose image from Gallery.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the device as online when an active network exists and is connected or connecting;
     * with no active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Saves the preview as an image off the main thread: onPreExecute captures the view and shows
     * a blocking progress dialog, doInBackground writes the bitmap, and onPostExecute stores the
     * result and dismisses the dialog.
     */
    private class SaveBackgroundTask extends AsyncTask<Object, Object, Uri> {
        ProgressDialog progressDialog;
        Bitmap bitmap;

        @Override
        protected void onPostExecute(Uri uri) {
            // A null URI means the save failed, so preferences are left untouched and the test
            // screen is not opened.
            if (uri != null) {
                // These three keys switch the keyboard from a theme to this gallery background;
                // onCreate reads prf_gallery_bg_keyboard_uri back on the next visit.
                PreferenceUtils.putBoolean("prf_id_gallery_bg_keyboard_enabled", true, getApplicationContext());
                PreferenceUtils.putBoolean("prf_theme_enabled", false, getApplicationContext());
                PreferenceUtils.putString("prf_gallery_bg_keyboard_uri", uri.toString(), getApplicationContext());
                startActivity(new Intent(PersonalizedActivity.this, TestKeyboardActivity.class));
            }
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // The capture happens here on the UI thread, which owns the view, so doInBackground
            // only works with the finished bitmap.
            bitmap = BitmapUtils.captureView(backgroundImage);
            progressDialog = new ProgressDialog(PersonalizedActivity.this);
            progressDialog.setMessage("Loading image...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Uri doInBackground(Object... objects) {
            return BitmapUtils.saveBitmap(getApplicationContext(), bitmap);
        }
    }

    /**
     * Request codes: 1001 is the camera, 1002 the bundled backgrounds, 100 is the gallery picker,
     * and 203 is the crop screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera has already written its picture to cameraImageUri, so that field, not the
        // result intent, is what gets cropped.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            try {
                cropImage(cameraImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The picker may return up to ten images, but only the first is cropped; an empty list
            // makes get(0) throw.
            selectedImages = data.getParcelableArrayListExtra("ImagePickerImages");
            ImageFile imageFile = selectedImages.get(0);
            cropImage(Uri.fromFile(new File(imageFile.getPath())));
        }
        if (requestCode == ImageCropper.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = ImageCropper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    // The cropped image becomes the preview background; if decoding throws, the
                    // exception is printed and the old background stays in place.
                    setBackgroundFromUri(result.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == ImageCropper.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        }
        // This branch runs for any 1002 result that carries an intent. A missing extra falls back
        // to position 0, and a position outside backgroundResources throws.
        if (requestCode == 1002 && data != null) {
            int pos = data.getIntExtra("CUSTOMIZED_BG_POSITION", 0);
            backgroundImage.setBackgroundResource(0);
            // The index selects a bundled drawable from KeyboardBackgrounds.backgroundResources,
            // which replaces any camera or gallery image in the preview.
            backgroundImage.setBackgroundResource(KeyboardBackgrounds.backgroundResources[pos]);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gallery_customized: {
                // The picked images come back with request code 100
                ImagePicker.ImagePickerBuilder pickerBuilder = ImagePicker.with(this);
                pickerBuilder.setMultipleMode(true);
                pickerBuilder.setCameraOnly(false);
                pickerBuilder.setFolderTitle("Album");
                pickerBuilder.setKeepScreenOn(false);
                pickerBuilder.setSelectedImages(selectedImages);
                pickerBuilder.setMaxSize(10);
                pickerBuilder.setToolbarColor("#144373");
                pickerBuilder.setToolbarTextColor("#ffffff");
                pickerBuilder.setShowCamera(true);
                pickerBuilder.setRequestCode(100);
                pickerBuilder.setFolderMode(true);
                pickerBuilder.start();
                break;
            }
            case R.id.btn_background_customized:
                // The chosen background is read under request code 1002 from the
                // CUSTOMIZED_BG_POSITION extra.
                Intent intent = new Intent(getApplicationContext(), BackgroundsActivity.class);
                startActivityForResult(intent, 1002);
                break;

            case R.id.btn_camera_customized:
                openCamera();
                break;

            case R.id.btn_saveapply_customized:
                showSaveConfirmation();
                break;

            case R.id.btn_defaultbrightness_customized:
                // The filter is applied directly because the seek bar's listener fires only when
                // the progress actually changes, so a bar already at 10 would not reapply it.
                brightnessSeekBar.setProgress(10);
                backgroundImage.getBackground().setColorFilter(createBrightnessFilter(10));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized);
        AppController.getInstance().logSelectContent("10", "PersonalizedActivity");


        // Ads are requested only when the isAdVisible resource is true and a network is available;
        // the listener only logs whether the load succeeded or failed.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            adView = (AdView) findViewById(R.id.adView);
            if (isNetworkAvailable()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    Log.e("TAG", "onAdLoaded: loaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    Log.e("TAG", "onAdFailedToLoad: fail");
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
        // Views are bound before the stored background is read, since the decoded image goes
        // straight into backgroundImage.
        initViews();
        activity = PersonalizedActivity.this;
        String uri = PreferenceUtils.getString("prf_gallery_bg_keyboard_uri", getApplicationContext());
        // An empty stored URI means nothing has been saved yet, so the bundled default_bg image is
        // shown instead.
        if (uri.equalsIgnoreCase("")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_bg);
            backgroundImage.setBackground(BitmapUtils.toDrawable(getApplicationContext(), bitmap));
        } else {
            Bitmap bitmap = BitmapUtils.decodeFromUri(getApplicationContext(), Uri.parse(uri));
            backgroundImage.setBackground(BitmapUtils.toDrawable(getApplicationContext(), bitmap));
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Personalized");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // To change font of toolbar
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        // The first toolbar child is taken to be the title TextView, which exists once setTitle
        // has run above.
        TextView textViewToolbarTitle = ((TextView) toolbar.getChildAt(0));
        textViewToolbarTitle.setTypeface(myTypeface);

        // Starts the preview at alpha 40; this must follow the setBackground calls above because
        // the filter attaches to the drawable that is current at the time.
        backgroundImage.getBackground().setColorFilter(createBrightnessFilter(40));
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each move uses the seek bar's progress as the white overlay's alpha, so the
                // bar's range sets how far the image can be washed out.
                backgroundImage.getBackground().setColorFilter(createBrightnessFilter(i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
