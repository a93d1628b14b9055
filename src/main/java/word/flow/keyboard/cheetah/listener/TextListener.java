/*
 * Gives empty handlers for a word being selected or removed; calling either one does nothing.
 */
package word.flow.keyboard.cheetah.listener;

public class TextListener{

    public void onWordSelected(String text) {

    }

    public void onWordRemoved(String text) {

    }
}
