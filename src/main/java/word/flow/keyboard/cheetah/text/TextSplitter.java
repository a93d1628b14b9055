/*
 * Splits text into chunks no longer than a given maximum. Sentences found by BreakIterator are
 * packed into chunks, and a sentence at least as long as the maximum is broken into runs of words
 * instead. splitWords reads the limit from the static field that splitSentences sets at the start
 * of each call.
 */
package word.flow.keyboard.cheetah.text;

import java.text.BreakIterator;
import java.util.ArrayList;

public class TextSplitter{

    private static int maxLength;

    public static ArrayList<String> splitSentences(String text, int max) {
        maxLength = max;
        ArrayList<String> sentences = new ArrayList<>();
        ArrayList<String> splits = new ArrayList<>();
        BreakIterator boundary = BreakIterator.getSentenceInstance();
        boundary.setText(text);
        int start = boundary.first();
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next())
        {
            sentences.add(text.substring(start, end));
        }
        String part = "";
        for (String s : sentences) {
            // Example with a maximum of 10 and the sentences "Hi. " (4 characters) and "Bye now. "
            // (9): 4 + 9 > 10, so "Hi. " is emitted and "Bye now. " starts a new part.
            if (part.length() +s.length() > maxLength) {
                if (part.length() > 0) {
                    splits.add(part);
                }
                if (s.length() >= maxLength) {
                    splitWords(splits, s);
                    part = "";
                } else {
                    part = s;
                }
            } else {
                part += s;
            }
        }
        // The last part is added even when it is empty; for example, empty text gives a list with
        // one "".
        splits.add(part);
        return splits;
    }

    private static void splitWords(ArrayList<String> splits, String s) {
        // The lookahead splits before each whitespace character or dot and keeps them, so "a b.c"
        // becomes "a", " b" and ".c".
        String[] words = s.split("(?=[\\s\\.])");
        int pos = 0;
        while (words.length > pos) {
            StringBuilder word = new StringBuilder();
            // A run always takes its first word and then keeps adding words while the total stays
            // below maxLength. A single word longer than the limit therefore becomes a chunk on
            // its own.
            while (words.length > pos && (word.length() == 0 || word.length() + words[pos].length() < maxLength)) {
                word.append(words[pos++]);
            }
            splits.add(word.toString());
        }
    }
}
