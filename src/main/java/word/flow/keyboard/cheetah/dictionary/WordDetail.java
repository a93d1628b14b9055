/*
 * Holds six strings of one dictionary entry, filled through setters and read through getters. Any
 * field that was never set reads back as null.
 */
package word.flow.keyboard.cheetah.dictionary;

/**
 * One ENGLISH table row as getWordDetails fills it; the lists are comma-separated text.
 */
public class WordDetail {
    private String type;
    private String synonym;
    private String antonym;
    private String example;
    private String meaning;
    private String similar;

    public void setType(String type) {
        this.type = type;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    /**
     * The getter names differ from the fields: getPartOfSpeech returns type, getSynonyms,
     * getAntonyms and getExamples return the singular fields synonym, antonym and example, and
     * getSimilarWords returns similar.
     */
    public String getPartOfSpeech() {
        return type;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getSynonyms() {
        return synonym;
    }

    public String getAntonyms() {
        return antonym;
    }

    public String getExamples() {
        return example;
    }

    public String getSimilarWords() {
        return similar;
    }
}
