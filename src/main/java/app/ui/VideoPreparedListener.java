/*
 * Starts the activity's videoView as soon as the media player finishes preparing, so playback
 * begins without a tap once the video is loaded.
 */
package app.ui;

import android.media.MediaPlayer;

import com.braranor.meera.myalbum.VideoPreviewActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPreviewActivity activity;

    public VideoPreparedListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
