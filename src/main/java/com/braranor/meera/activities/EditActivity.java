/*
 * Shows the picked photo under two Lottie overlays and runs the save. EditTask pauses both
 * overlays and picks a frame count. From its background thread it then posts one FrameCaptureTask
 * per frame index to the main thread, followed by a latch release, and waits. After that it hands
 * frameBitmaps to BitmapCache, stores a Project sized from the first frame, and opens
 * SaveActivity. selectedEffect and selectedFrame decide which overlays count toward the frames and
 * which resume in onSaveScreenClosed.
 */
package com.braranor.meera.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.EditTaskStarter;
import app.listener.FrameCaptureTask;
import app.model.MediaEntry;
import app.model.MediaItem;
import app.panel.EffectPanel;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.braranor.meera.views.CustomAnimationView;
import com.mymotion.effectmotion.R;

import core.helper.app.cache.BitmapCache;
import core.helper.app.data.ProjectStore;
import core.helper.app.model.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The editor: the picture from CropImageActivity under an effect and a frame overlay picked from
 * the EffectPanel lists. Save captures the overlays frame by frame and opens SaveActivity.
 */
public class EditActivity extends AppCompatActivity {
    // Frames captured when no overlay is chosen, and the rate the frames are taken at.
    public static final int DEFAULT_FRAMES = 30;
    public static final int FPS = 30;
    public static EditActivity instance;
    /**
     * instance and current are both set to the newest editor on create.
     */
    public static EditActivity current;
    public ImageView photoView;
    public RelativeLayout contentLayout;
    public LottieAnimationView effectAnimationView;
    public CustomAnimationView frameAnimationView;
    public MediaEntry selectedEffect;
    public MediaItem selectedFrame;
    /**
     * doInBackground reads item 0 for the size, so the captures must leave at least one bitmap
     * here.
     */
    public List<Bitmap> frameBitmaps = new ArrayList<>();
    public EffectPanel effectPanel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        instance = this;
        current = this;
        photoView = findViewById(R.id.edit_photo);
        contentLayout = findViewById(R.id.edit_content);
        effectAnimationView = findViewById(R.id.edit_effect);
        // The effect loops until paused, so its preview keeps playing while choices change.
        effectAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        frameAnimationView = findViewById(R.id.edit_frame);
        // Reads the static picture that CropImageActivity set before starting this screen.
        photoView.setImageBitmap(CropImageActivity.bitmap);
        effectPanel = new EffectPanel(this, findViewById(R.id.edit_effects), findViewById(R.id.edit_frames), CropImageActivity.bitmap);
        findViewById(R.id.edit_save).setOnClickListener(v -> new EditTaskStarter(this).run());
    }

    // The capture paused the overlays; the chosen ones play on.
    public void onSaveScreenClosed() {
        if (selectedEffect != null) {
            effectAnimationView.resumeAnimation();
        }
        if (selectedFrame != null) {
            frameAnimationView.setPlaying(true);
        }
    }

    private static int frameCount(LottieAnimationView view, Object selected) {
        LottieComposition composition = view.getComposition();
        // Returns 0 when nothing is selected or the composition has not loaded yet; otherwise the
        // rounded duration, so 89.6 frames gives 90.
        return selected == null || composition == null ? 0 : Math.round(composition.getDurationFrames());
    }

    /**
     * Captures as many frames as the longer chosen animation has (DEFAULT_FRAMES with none) on the
     * main thread, then stores the project and opens SaveActivity with it.
     */
    public class EditTask extends AsyncTask<Void, Void, Project> {
        public EditActivity activity = EditActivity.this;
        public int frames;

        @Override
        public void onPreExecute() {
            // Paused, so only FrameCaptureTask moves the overlays.
            effectAnimationView.pauseAnimation();
            frameAnimationView.setPlaying(false);
            // Example: a 60-frame effect and a 90-frame frame give 90.
            frames = Math.max(frameCount(effectAnimationView, selectedEffect), frameCount(frameAnimationView.lottieView, selectedFrame));
            if (frames == 0) {
                frames = DEFAULT_FRAMES;
            }
            // A new list, so the one that a previous save gave to BitmapCache is left as it was.
            frameBitmaps = new ArrayList<>();
        }

        @Override
        public Project doInBackground(Void... voids) {
            CountDownLatch captured = new CountDownLatch(1);
            for (int i = 0; i < frames; i++) {
                // Posted rather than run here, because the captures touch views and so must run on
                // the main thread.
                runOnUiThread(new FrameCaptureTask(this, i));
            }
            // The main thread runs posts in order, so this comes after the last capture.
            runOnUiThread(captured::countDown);
            try {
                // Blocks only this background thread, while the main thread works through the
                // posted captures.
                captured.await();
            } catch (InterruptedException e) {
                return null; // cancelled: onPostExecute does not run
            }
            BitmapCache.bitmaps = frameBitmaps;
            Project project = new Project();
            project.name = "PhotoMotion_" + System.currentTimeMillis();
            // Milliseconds with integer division: 90 frames at 30 fps give 3000, and 31 frames
            // give 1033.
            project.duration = frames * 1000 / FPS;
            project.width = frameBitmaps.get(0).getWidth();
            project.height = frameBitmaps.get(0).getHeight();
            // The store is made on first use and kept in the static field.
            if (ProjectStore.instance == null) {
                ProjectStore.instance = new ProjectStore(getApplicationContext());
            }
            ProjectStore.instance.save(project);
            return project;
        }

        @Override
        public void onPostExecute(Project project) {
            // SaveActivity finds the project under the PROJETO key.
            startActivity(new Intent(activity, SaveActivity.class).putExtra("PROJETO", project));
        }
    }
}
