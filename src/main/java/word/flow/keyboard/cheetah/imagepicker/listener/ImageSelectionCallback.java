package word.flow.keyboard.cheetah.imagepicker.listener;

import android.view.View;

public interface ImageSelectionCallback {
    /**
     * Called on every tap of an image; isSelected is the state the tap asks for. Returning false
     * refuses a selection (deselecting always goes ahead).
     */
    boolean onImageClick(View view, int position, boolean isSelected);
}
