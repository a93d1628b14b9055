package word.flow.keyboard.cheetah.dictionary;

/**
 * Row holder for getExamples, given the TYPE and HINDI columns.
 */
public class ExampleSentence {


    public void setType(String string) {
    }

    public void setHindi(String string) {
    }
}
