/*
 * Playback error handler for VideoPreviewActivity; it returns false, reporting the error as not
 * handled, so the player's default error path runs instead of anything here.
 */
package app.ui;

import android.media.MediaPlayer;

import com.braranor.meera.myalbum.VideoPreviewActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPreviewActivity activity;

    public VideoErrorListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
