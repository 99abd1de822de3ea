/*
 * Restarts the activity's videoView each time playback reaches its end, so the preview loops until
 * the screen is left.
 */
package app.ui;

import android.media.MediaPlayer;

import com.braranor.meera.myalbum.VideoPreviewActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPreviewActivity activity;

    public VideoCompletionListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
