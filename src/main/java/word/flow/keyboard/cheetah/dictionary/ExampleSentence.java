/*
 * Holds one EXAMPLE table row: the TYPE and HINDI columns.
 */
package word.flow.keyboard.cheetah.dictionary;

public class ExampleSentence {
    private String type;
    private String hindi;

    public void setType(String string) {
        type = string;
    }

    public void setHindi(String string) {
        hindi = string;
    }
}
