/*
 * Plays an audio clip held in memory by writing its bytes to a temporary file in the app cache
 * directory and giving that file to a MediaPlayer. One shared instance keeps the current player,
 * and each play call releases the previous player before starting the new one. Calling stop
 * releases the player at any time. Any error in writing, preparing or starting is printed and then
 * swallowed.
 */
package word.flow.keyboard.cheetah.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AudioPlayer {

    private static AudioPlayer instance;
    private Context context;
    private MediaPlayer player;

    private AudioPlayer(Context context) {
        this.context=context;
    }

    /**
     * The context from the first call is kept for the life of the instance, and contexts passed on
     * later calls are ignored.
     */
    public static AudioPlayer getInstance(Context context) {
        if(instance==null) {
            instance = new AudioPlayer(context);
        }

        return instance;
    }

    public void stop() {
        if(player!=null) {
            player.stop();
            player.release();
            player=null;
        }
    }

    public void play(byte[] audio) {
        try {
            File temp = File.createTempFile("kurchina", "mp3", context.getCacheDir());
            temp.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(temp);
            fos.write(audio);
            fos.close();

            // The previous player is released before a new one is made, so two clips never play at
            // the same time.
            stop();

            player = new MediaPlayer();
            // The player keeps its own copy of the descriptor, so the stream closes right away.
            try (FileInputStream in = new FileInputStream(temp)) {
                player.setDataSource(in.getFD());
            }
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
