/*
 * Callback handing over the selected images as one list per update.
 */
package word.flow.keyboard.cheetah.imagepicker.listener;

import java.util.List;

import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;

public interface SelectionListener {
    void onSelectionUpdate(List<ImageFile> selectedImages);
}
