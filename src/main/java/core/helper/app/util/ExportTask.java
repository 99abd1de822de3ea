/*
 * Runs the export as an AsyncTask. onPreExecute sets exporting and shows a non-cancelable 0 to 100
 * dialog; doInBackground draws each cached frame and the logo into one reused bitmap and hands it
 * to the jcodec encoder; onProgressUpdate moves the dialog. onPostExecute dismisses it, restores
 * touch, and then either passes the error to exportListener or calls the activity's ad manager.
 * duration must be set and BitmapCache.bitmaps filled before execute, because the constructor sets
 * neither.
 */
package core.helper.app.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.braranor.meera.activities.EditActivity;
import com.braranor.meera.activities.SaveActivity;
import com.mymotion.effectmotion.R;

import core.helper.app.cache.BitmapCache;
import core.helper.app.model.Project;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.util.List;

/**
 * Writes the cached frames as an H.264 MP4 of the export size (made even): the frames repeat in
 * order for duration ms at the rate the editor captured them, each with the logo in its
 * bottom-right corner. Takes the output path and the logo; the result is null, or the error.
 */
public class ExportTask extends AsyncTask<Object, Integer, String> {
    public SaveActivity activity;
    public int duration;
    /** The project's width, the frames' own; the export size is apart from it. */
    public int width;
    private final int exportWidth;
    private final int exportHeight;
    public boolean gif;
    public boolean exporting;
    public ProgressDialog progressDialog;
    public ExportListener exportListener;

    public interface ExportListener {
        void onError(String message);
    }

    /**
     * Height comes before width in these arguments; project is not kept, so duration has to be set
     * through its field.
     */
    public ExportTask(SaveActivity activity, Project project, int height, int width) {
        this.activity = activity;
        this.exportHeight = height;
        this.exportWidth = width;
    }

    /** Shows the progress on the current activity (again after a configuration change). */
    public void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.save_exporting));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPreExecute() {
        exporting = true;
        showProgress();
    }

    @Override
    public String doInBackground(Object... params) {
        File output = new File((String) params[0]);
        Bitmap logo = (Bitmap) params[1];
        List<Bitmap> frames = BitmapCache.bitmaps;
        // H.264 (4:2:0) holds only even sizes: an odd side is rounded up, as SaveActivity does
        // with the longer side.
        int w = exportWidth + exportWidth % 2;
        int h = exportHeight + exportHeight % 2;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Rect all = new Rect(0, 0, w, h);
        // The logo takes a quarter of the output width and keeps its own aspect ratio: w 720 with
        // a 200x100 logo gives 180x90, inset 8 px from the right and bottom edges.
        int logoWidth = w / 4;
        int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
        Rect logoRect = new Rect(w - logoWidth - 8, h - logoHeight - 8, w - 8, h - 8);
        // Whole frames for duration ms at FPS per second, rounded down: 3000 ms at a rate of 20
        // gives 60, and a count of 0 skips the loop and goes straight to finish.
        int count = duration * EditActivity.FPS / 1000;
        SeekableByteChannel channel = null;
        try {
            channel = NIOUtils.writableChannel(output);
            AndroidSequenceEncoder encoder = new AndroidSequenceEncoder(channel, Rational.R(EditActivity.FPS, 1));
            for (int i = 0; i < count; i++) {
                // Frames loop by i % size, so with 20 cached frames pass 25 reuses frame 5,
                // stretched over the whole output; an empty cache throws ArithmeticException,
                // which comes back as the error.
                canvas.drawBitmap(frames.get(i % frames.size()), null, all, paint);
                canvas.drawBitmap(logo, null, logoRect, paint);
                encoder.encodeImage(frame);
                // Integer percent that reaches exactly 100 on the last pass; pass 30 of 60 posts
                // 50.
                publishProgress(100 * (i + 1) / count);
            }
            encoder.finish();
            return null;
        } catch (Exception e) {
            // The partial file is closed and deleted. String.valueOf turns a null message into
            // "null", so the result stays non-null and onPostExecute still reports an error.
            NIOUtils.closeQuietly(channel);
            output.delete();
            return String.valueOf(e.getMessage());
        } finally {
            frame.recycle();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String error) {
        exporting = false;
        progressDialog.dismiss();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (error != null) {
            exportListener.onError(error);
        } else {
            activity.adManager.showAd(0, "album", "0", true);
        }
    }
}
