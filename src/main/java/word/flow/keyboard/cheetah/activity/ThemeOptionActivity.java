/*
 * Three buttons share one click handler that branches on the view id. Two of them open
 * ColorThemeActivity and LocalActivity on top of this screen, and the back button finishes it.
 */
package word.flow.keyboard.cheetah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.AppController;
import word.flow.keyboard.cheetah.R;

/**
 * Theme options: leads to the colour themes and to the bundled (local) themes.
 */
public class ThemeOptionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_option);
        AppController.getInstance().logSelectContent("12", "ThemeOptionActivity");

        findViewById(R.id.btn_color_themes).setOnClickListener(this);
        findViewById(R.id.btn_local_themes).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered in onCreate fall through the switch with no action.
        switch (v.getId()) {
            case R.id.btn_color_themes:
                startActivity(new Intent(this, ColorThemeActivity.class));
                break;
            case R.id.btn_local_themes:
                startActivity(new Intent(this, LocalActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
