/*
 * Robolectric tests for the dictionary screens: prefix suggestions in the search list, opening a
 * tapped word's meaning, the two-tab meaning screen with share and speech, English-to-Hindi
 * lookup, and sentence splitting. The suggest helper types a prefix into the autocomplete field,
 * waits through Await.until for the list's adapter to fill off the main thread, then builds each
 * row to read its circle text and word. Intents a screen launches are read back with
 * getNextStartedActivity, which gives each started intent once, so every read consumes the intent
 * it checks.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import word.flow.keyboard.cheetah.activity.DictionaryActivity;
import word.flow.keyboard.cheetah.activity.EnglishToHindiActivity;
import word.flow.keyboard.cheetah.activity.SearchMeaningActivity;
import word.flow.keyboard.cheetah.search.EnglishSearchFragment;
import word.flow.keyboard.cheetah.search.MeaningFragment;
import word.flow.keyboard.cheetah.text.TextSplitter;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /** Types into the search field and returns the words and circle initials of the shown rows. */
    private static List<String> suggest(DictionaryActivity activity, String text) throws InterruptedException {
        final ListView list = activity.findViewById(R.id.listViewSuggetion);
        ((AutoCompleteTextView) activity.findViewById(R.id.autoCompleteView)).setText(text);
        // The adapter is filled off the main thread, so the count is polled; a prefix with no
        // matches would fail here after the 20 s timeout instead of returning an empty list.
        Await.until(() -> list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Asking for a row with no view to reuse makes the adapter build one for each
            // position, so rows are read even though the list has not laid them out.
            View row = adapter.getView(i, null, list);
            // Each entry joins the circle view's text and the word with a space, giving strings
            // such as "B boat".
            rows.add(((TextView) row.findViewById(R.id.circleView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_spellig)).getText());
        }
        return rows;
    }

    @Test
    public void dictionarySuggestsAndOpensTheTappedWord() throws Exception {
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        // The search row calls goToSearch through its layout onClick.
        activity.findViewById(R.id.ll_Search_Word).performClick();
        // With the field empty, the search row only shows the toast, so no activity has been
        // started.
        assertEquals("Please Enter Text...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.img_Mic).performClick();
        // The mic launches the platform's speech recognizer, checked by its intent action alone.
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", shadowOf(activity).getNextStartedActivity().getAction());

        // The expected list fixes both which words match "bo" and the order the adapter holds them
        // in.
        assertEquals(Arrays.asList("B boat", "B body", "B bold", "B bone", "B book", "B borrow",
                "B bottle", "B box", "B boy"), suggest(activity, "bo"));

        ListView list = activity.findViewById(R.id.listViewSuggetion);
        // Position 4 of the list above is "book", so the meaning screen must be started with
        // "book" as its word extra.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMeaningActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("book", started.getStringExtra("word"));
    }

    @Test
    public void hindiPrefixListsHindiWords() throws Exception {
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        // A Devanagari prefix is matched the same way, and each row's circle text is that first
        // letter.
        assertEquals(Arrays.asList("ब बड़ा", "ब बिल्ली", "ब बुरा", "ब बोतल"), suggest(activity, "ब"));
    }

    @Test
    public void clearedOrUnmatchedQueryLeavesNoRows() throws Exception {
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        // "s" first fills the list with four rows, so the two queries below have rows to clear.
        assertEquals(4, suggest(activity, "s").size());
        // A filter for "" would list every word and draw rows that the adapter no longer holds;
        // "s_" matches SQL's wildcard but no word starts with it.
        for (String query : new String[]{"", "s_"}) {
            ((AutoCompleteTextView) activity.findViewById(R.id.autoCompleteView)).setText(query);
            // An empty result gives nothing to wait for, so this just lets one second of real time
            // and main-looper time pass before the checks.
            final long end = System.currentTimeMillis() + 1000;
            Await.until(() -> System.currentTimeMillis() >= end);
            ListView list = activity.findViewById(R.id.listViewSuggetion);
            // Both counts are needed: the adapter must hold nothing and the list must draw no rows
            // left over from "s".
            assertEquals(query, 0, list.getAdapter().getCount());
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void meaningShowsBothTabsSharesAndSpeaks() throws Exception {
        Intent intent = new Intent().putExtra("word", "book");
        SearchMeaningActivity activity = Robolectric.buildActivity(SearchMeaningActivity.class, intent)
                .setup().get();
        // The meaning screen shows its two tabs as two fragments, which appear only after the
        // looper has run.
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        View meaningTab = null;
        LinearLayout englishRoot = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeaningFragment) meaningTab = f.getView();
            if (f instanceof EnglishSearchFragment) englishRoot = f.getView().findViewById(R.id.ll_Root);
        }
        final View meaning = meaningTab;
        final LinearLayout english = englishRoot;
        assertNotNull(meaning);
        assertNotNull(english);
        // The meaning row and the English root's three children (the progress view plus two
        // entries) exist only once their lookups finish.
        Await.until(() -> meaning.findViewById(R.id.item_meaning) != null && english.getChildCount() == 3);

        assertEquals("किताब, पुस्तक", ((TextView) meaning.findViewById(R.id.item_meaning)).getText().toString());
        meaning.findViewById(R.id.shareIm).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the word, a newline, then the meaning, wrapped in a chooser intent.
        assertEquals("book\nकिताब, पुस्तक", share.getStringExtra(Intent.EXTRA_TEXT));

        // The progress view stays first; one row follows per ENGLISH entry.
        assertEquals("book(noun)", ((TextView) english.getChildAt(1).findViewById(R.id.item_spellig)).getText().toString());
        assertEquals("book(verb)", ((TextView) english.getChildAt(2).findViewById(R.id.item_spellig)).getText().toString());
        assertEquals("reserve, order", ((TextView) english.getChildAt(2).findViewById(R.id.item_synonyms)).getText().toString());

        activity.findViewById(R.id.llSpeaker).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speaker speaks the word through the last TextToSpeech instance created, whose spoken
        // text the shadow records.
        assertEquals("book", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void englishToHindiTranslatesOrSaysNoneFound() {
        EnglishToHindiActivity activity = Robolectric.buildActivity(EnglishToHindiActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.etEnglish);
        View translate = activity.findViewById(R.id.btnTranslate);
        TextView result = activity.findViewById(R.id.tvTranslation);

        // An empty input gives the same toast as the dictionary search and leaves the result
        // untouched.
        translate.performClick();
        assertEquals("Please Enter Text...", ShadowToast.getTextOfLatestToast());
        input.setText("water");
        translate.performClick();
        assertEquals("पानी, जल", result.getText().toString());
        input.setText("qwertyuiop");
        translate.performClick();
        // An unknown word shows the not-found string resource rather than an empty result.
        assertEquals(activity.getString(R.string.e2h_not_found), result.getText().toString());
    }

    @Test
    public void splitSentencesPacksSentencesUnderTheMaximum() {
        // With a maximum of 20, "Hi. Yes. " (9 characters) fits, but adding "Long sentence here."
        // (19) would reach 28, so it starts a second piece; each sentence keeps its trailing
        // space.
        assertEquals(Arrays.asList("Hi. Yes. ", "Long sentence here."),
                TextSplitter.splitSentences("Hi. Yes. Long sentence here.", 20));
        // A word as long as the maximum gets a piece of its own instead of stopping the split.
        assertEquals(Arrays.asList("Supercalifragilistic", ".", ""),
                TextSplitter.splitSentences("Supercalifragilistic.", 10));
    }
}
