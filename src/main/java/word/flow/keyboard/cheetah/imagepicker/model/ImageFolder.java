package word.flow.keyboard.cheetah.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A media-store folder (bucket) and its images, in the order they were added.
 */
public class ImageFolder {

    private final String folderName;
    private final List<ImageFile> images = new ArrayList<>();

    public ImageFolder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<ImageFile> getImages() {
        return images;
    }
}
