/*
 * Logs a MediaPlayer error with its what and extra codes, then releases the player. It returns
 * true whether or not release throws, which tells MediaPlayer that the error was handled.
 */
package app.obd3;

import android.media.MediaPlayer;
import android.util.Log;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("LiveDataFragment", "MediaPlayer error: what=" + what + ", extra=" + extra);
        try {
            mediaPlayer.release();
            return true;
        } catch (Exception e) {
            Log.w("LiveDataFragment", "Error releasing MediaPlayer on error: " + e.getMessage());
            return true;
        }
    }
}
