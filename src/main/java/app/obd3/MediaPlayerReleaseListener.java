/*
 * Releases each MediaPlayer when playback completes, and logs and swallows any Exception that
 * release throws.
 */
package app.obd3;

import android.media.MediaPlayer;
import android.util.Log;

public final class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            Log.w("LiveDataFragment", "Error releasing MediaPlayer on completion: " + e.getMessage());
        }
    }
}
