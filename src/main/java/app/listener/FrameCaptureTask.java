/*
 * Captures one frame of the edit screen. It moves the effect and frame animations to frameIndex +
 * 1, draws the content layout into a new ARGB_8888 bitmap and appends that bitmap to the
 * activity's frameBitmaps. Bitmaps are appended in the order these runnables execute.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braranor.meera.activities.EditActivity;

public class FrameCaptureTask implements Runnable {
    public final EditActivity.EditTask owner;
    public final int frameIndex;

    @Override
    public final void run() {
        // advance both animations to the next frame
        owner.activity.effectAnimationView.setFrame(frameIndex + 1);
        owner.activity.frameAnimationView.setFrame(frameIndex + 1);

        // draw current frame
        View rootElement = owner.activity.contentLayout;
        int width = rootElement.getWidth();
        int height = rootElement.getHeight();
        rootElement.layout(0, 0, rootElement.getMeasuredWidth(), rootElement.getMeasuredHeight());
        // The bitmap takes the view's current width and height, while the layout call above uses
        // the measured sizes.
        Bitmap frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rootElement.draw(new Canvas(frameBitmap));
        owner.activity.frameBitmaps.add(frameBitmap);
    }

    public FrameCaptureTask(EditActivity.EditTask editTask, int i) {
        this.owner = editTask;
        this.frameIndex = i;
    }
}
