/*
 * Callback for a tap on an image folder, given the tapped folder.
 */
package word.flow.keyboard.cheetah.imagepicker.listener;

import word.flow.keyboard.cheetah.imagepicker.model.ImageFolder;

public interface FolderSelectionListener {
    void onFolderClick(ImageFolder folder);
}
