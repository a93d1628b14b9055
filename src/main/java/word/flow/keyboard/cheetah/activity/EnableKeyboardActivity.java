/*
 * Guides the user through two setup steps for this package's keyboard: enabling it in the system
 * input-method settings (ic1) and making it the default through the system picker (ic2). Each time
 * the screen returns, onResume reads the live system state and either moves on to HomeActivity or
 * shows the step still pending. After the picker opens, InputMethodChangeReceiver catches the
 * input-method change broadcast and moves on as soon as this package is the default. Preference
 * flags record that the picker was opened and that a switch was seen.
 */
package word.flow.keyboard.cheetah.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.MitUtils.AppLinkLauncher;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.keyboardUtils.PreferenceUtils;

public class EnableKeyboardActivity extends PermissionActivity implements View.OnClickListener {
    Activity activity;
    Context context;
    ImageView enableButton;
    ImageView switchButton;
    ImageView hintImage;
    InputMethodChangeReceiver inputMethodReceiver;
    InputMethodManager inputMethodManager;
    TextView privacyText;
    /**
     * Returns false for a null or empty value. Otherwise it parses the flattened "package/class"
     * form and compares the package exactly, e.g. "com.example/.Ime" matches only "com.example".
     */
    public static boolean isComponentInPackage(String combinedComponentName, String packageName) {
        if (TextUtils.isEmpty(combinedComponentName)) {
            return false;
        }
        if (ComponentName.unflattenFromString(combinedComponentName).getPackageName().equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the system default_input_method setting, which holds the current default keyboard as a
     * flattened component name.
     */
    public static boolean isDefaultKeyboard(Context context) {
        return isComponentInPackage(Settings.Secure.getString(context.getContentResolver(), "default_input_method"), context.getPackageName());
    }

    private void bindViews() {
        this.enableButton = (ImageView) findViewById(R.id.ic1);
        this.switchButton = (ImageView) findViewById(R.id.ic2);
        hintImage = findViewById(R.id.img_hint);


        this.enableButton.setOnClickListener(this);
        this.switchButton.setOnClickListener(this);
    }

    /**
     * Counts the keyboard as enabled when any enabled input method's id contains this package name
     * as a substring. The loop keeps scanning after a match, and an empty list gives false.
     */
    public boolean isKeyboardEnabled() {
        boolean isEnabled = false;
        List<InputMethodInfo> inputMethods = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        for (int j = 0; j < inputMethods.size(); j++) {
            InputMethodInfo inputMethod = inputMethods.get(j);
            if (String.valueOf(inputMethod.getId()).contains(getPackageName())) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * ic1 opens the system keyboard settings, and onResume re-checks the state when the user comes
     * back. ic2 records prf_enabled_keyboard, opens the picker, and registers the receiver so the
     * change broadcast reaches this activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic1:
                startActivityForResult(new Intent("android.settings.INPUT_METHOD_SETTINGS"), 0);
                return;
            case R.id.ic2:
                PreferenceUtils.putBoolean("prf_enabled_keyboard", true, getApplicationContext());
                this.inputMethodManager.showInputMethodPicker();
                registerReceiver(this.inputMethodReceiver, new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED"));
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enablekeyboard);

        AppController.getInstance().logSelectContent("5", "EnableKeyboardActivity");
        requestAppPermissions();

        this.activity = this;
        this.context = this;
        // The manager and receiver are created before bindViews, so both exist before ic2 can be
        // tapped.
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        this.inputMethodReceiver = new InputMethodChangeReceiver();
        bindViews();

        privacyText = (TextView) findViewById(R.id.txt_privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinkLauncher.openPrivacyPolicy(context);
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Leaving for HomeActivity follows the live system state, not the stored flags, because
        // the user can also enable and choose the keyboard in system settings, and can disable or
        // switch away from it later.
        boolean isFromClickedSetting = PreferenceUtils.getBoolean("prf_enabled_keyboard", activity);
        boolean isSwitchedKeyboard = PreferenceUtils.getBoolean("prf_switch_keyboard", activity);
        Log.e("TAG", "onResume: "+isFromClickedSetting+""+isSwitchedKeyboard+isKeyboardEnabled() +isDefaultKeyboard(activity));
        // The branches cover every combination. Enabled and default leaves for HomeActivity. Not
        // enabled shows step one through either of the next two branches. Enabled but not default
        // disables the enable button and shows step two.
        if (isKeyboardEnabled() && isDefaultKeyboard(activity)) {
            startActivity(new Intent(this.activity, HomeActivity.class));
            finish();
        } else if (!isFromClickedSetting && !isSwitchedKeyboard && !isKeyboardEnabled() && !isDefaultKeyboard(activity)) {
            enableButton.setEnabled(true);
            enableButton.setImageResource(R.drawable.ic_1);
            hintImage.setImageResource(R.drawable.img_1);
        } else if (!isKeyboardEnabled()) {
            enableButton.setEnabled(true);
            enableButton.setImageResource(R.drawable.ic_1);
            hintImage.setImageResource(R.drawable.img_1);
        } else if (!isDefaultKeyboard(this.activity)) {
            this.enableButton.setEnabled(false);
            this.enableButton.setImageResource(R.drawable.activehover);
            hintImage.setImageResource(R.drawable.img_2);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
     * e.g. if ic2 was never tapped. The exception is therefore caught and logged before
     * super.onDestroy runs.
     */
    public void onDestroy() {
        try {
            if (this.inputMethodReceiver != null) {
                unregisterReceiver(this.inputMethodReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Permission results need no action on this screen.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Acts only on the input-method-changed action, and only if this package is now the default;
     * picking another keyboard leaves the screen open. On a match it sets prf_switch_keyboard,
     * opens HomeActivity and finishes this activity.
     */
    public class InputMethodChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.INPUT_METHOD_CHANGED") && EnableKeyboardActivity.isDefaultKeyboard(EnableKeyboardActivity.this.getApplicationContext())) {
                PreferenceUtils.putBoolean("prf_switch_keyboard", true, EnableKeyboardActivity.this.getApplicationContext());
                Intent i = new Intent(EnableKeyboardActivity.this.getApplicationContext(), HomeActivity.class);
                EnableKeyboardActivity.this.startActivity(i);
                EnableKeyboardActivity.this.finish();
            }
        }
    }
}
