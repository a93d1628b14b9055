package word.flow.keyboard.cheetah.keyboardUtils;

import word.flow.keyboard.cheetah.R;

/**
 * The bundled keyboard backgrounds. The index is the position BackgroundsActivity returns
 * (custom_bg1 is 0) and the one LocalActivity stores as "prf_local_theme_position".
 */
public class KeyboardBackgrounds {

    public static final int[] backgroundResources = {
            R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5,
            R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9, R.drawable.bg_10
    };
}
