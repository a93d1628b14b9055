/*
 * Exercises two library classes directly, with no screen involved: the shared AudioPlayer, which
 * keeps one clip playing at a time, and BitmapLruCache's size accounting.
 */
package word.flow.keyboard.cheetah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils.BitmapLruCache;
import word.flow.keyboard.cheetah.audio.AudioPlayer;

/** The library classes that the screens call on their own. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void audioPlayerPlaysOneClipAtATime() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a length of 1000 ms and no preparation delay, so the shadow
        // players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each MediaPlayer in the order it is created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioPlayer.getInstance(app).play(new byte[]{1, 2, 3});
        AudioPlayer.getInstance(app).play(new byte[]{4, 5, 6});
        assertEquals(2, players.size());
        // Playing a second clip releases the first player and starts a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    @Test
    public void bitmapCacheCountsKilobytes() {
        BitmapLruCache cache = new BitmapLruCache(100);
        cache.putBitmap("icon", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // 100 × 100 pixels at 4 bytes each is 40000 bytes; divided by 1024 and rounded down, that
        // is 39.
        assertEquals(39, cache.size());
    }
}
