package word.flow.keyboard.cheetah.imagepicker.helper;

import java.util.Locale;

import word.flow.keyboard.cheetah.imagepicker.model.ImageFile;

public class GifUtils {

    /**
     * Tells a GIF by its file extension, in any letter case.
     */
    public static boolean isGif(ImageFile image) {
        String path = image.getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
