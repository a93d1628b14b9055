/*
 * Serializable holder of one text value. The constructor keeps only its first argument and ignores
 * the second.
 */
package word.flow.keyboard.cheetah.text;

import java.io.Serializable;

public class TextEntry implements Serializable {
    private String text;

    public TextEntry(String english, String hindi) {
        this.text = english;
    }

    public String getText() {
        return text;
    }
}
