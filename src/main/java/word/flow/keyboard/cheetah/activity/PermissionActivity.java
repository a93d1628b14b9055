package word.flow.keyboard.cheetah.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the app's screens need (camera, storage) and hands the answer
 * to onPermissionGranted or onPermissionDenied.
 */
public abstract class PermissionActivity extends AppCompatActivity {
    public static final int REQUEST_APP_PERMISSIONS = 1;
    static final String[] APP_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests only the permissions not granted yet. When all are granted already, nothing is
     * asked and neither callback runs.
     */
    public void requestAppPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : APP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_APP_PERMISSIONS);
        }
    }

    /**
     * An empty result (the request was cancelled) or any refusal counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);
}
