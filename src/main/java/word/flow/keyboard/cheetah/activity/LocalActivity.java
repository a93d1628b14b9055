/*
 * Builds one tappable ImageView inside local_themes for each entry of
 * KeyboardBackgrounds.backgroundResources. A tap opens a dialog that can't be dismissed by back or
 * an outside touch. Its positive button writes preferences that make the bundled theme at that
 * position the active one, switch off the other theme sources, and open TestKeyboardActivity so
 * the result can be tried at once.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;
import word.flow.keyboard.cheetah.keyboardUtils.KeyboardBackgrounds;
import word.flow.keyboard.cheetah.keyboardUtils.PreferenceUtils;

/**
 * Lists the bundled themes (the images of KeyboardBackgrounds). One, confirmed, becomes the local
 * theme and the keyboard test screen opens.
 */
public class LocalActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        AppController.getInstance().logSelectContent("8", "LocalActivity");

        // One image per bundled theme; its tag is the position stored when it is chosen.
        LinearLayout themeList = findViewById(R.id.local_themes);
        // Positions follow the array order, so reordering backgroundResources changes which image
        // a stored prf_local_theme_position points to.
        for (int i = 0; i < KeyboardBackgrounds.backgroundResources.length; i++) {
            ImageView theme = new ImageView(this);
            theme.setImageResource(KeyboardBackgrounds.backgroundResources[i]);
            theme.setAdjustViewBounds(true);
            // setPadding takes raw pixels, so the gap is 8 px whatever the screen density.
            theme.setPadding(8, 8, 8, 8);
            theme.setTag(i);
            theme.setOnClickListener(this);
            themeList.addView(theme, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag was set to an int in onCreate, so it unboxes to that theme's position.
        confirmTheme((Integer) v.getTag());
    }

    /**
     * Same confirmation as a colour theme: nothing is written unless the positive button is
     * pressed.
     */
    private void confirmTheme(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure set to this theme ?");
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes,  I'm sure", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only one theme source is left on: local is set to true, while colour, main and
                // gallery background are set to false, and prf_theme_enabled switches theming on.
                PreferenceUtils.putBoolean("prf_theme_enabled", true, LocalActivity.this);
                PreferenceUtils.putBoolean("prf_local_theme_selected", true, LocalActivity.this);
                PreferenceUtils.putBoolean("prf_color_theme_selected", false, LocalActivity.this);
                PreferenceUtils.putBoolean("prf_main_theme_selected", false, LocalActivity.this);
                // The stored value is an index into KeyboardBackgrounds.backgroundResources, the
                // same index used as the tag.
                PreferenceUtils.putInt("prf_local_theme_position", position, LocalActivity.this);
                PreferenceUtils.putBoolean("prf_id_gallery_bg_keyboard_enabled", false, LocalActivity.this);
                // The test screen starts before the dialog is dismissed, and this list stays on
                // the back stack beneath it.
                startActivity(new Intent(LocalActivity.this, TestKeyboardActivity.class));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
