/*
 * Builds the editor's two horizontal pickers, one for effects and one for frames. Each holds a
 * none entry plus two bundled assets, and each adapter gets the photo and a listener that points
 * back at this panel. onEffectApplied and onEffectRemoved act on EditActivity's overlay views and
 * on its selectedEffect and selectedFrame fields. EditActivity reads those fields when saving and
 * when the save screen closes.
 */
package app.panel;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.effect.EffectAdapter;
import app.effect.FrameEffectAdapter;
import app.model.MediaEntry;
import app.model.MediaItem;
import app.util.EffectSelectorCallback;
import app.util.FrameEffectSelectorCallback;

import com.braranor.meera.activities.EditActivity;
import com.mymotion.effectmotion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's effect list and frame list. Each starts with the "none" entry (id -1) that removes
 * its overlay; an entry's path is its Lottie asset and its thumbnail its list drawable.
 */
public class EffectPanel {
    public EditActivity activity;
    public EffectAdapter effectAdapter;
    public FrameEffectAdapter frameAdapter;

    public EffectPanel(EditActivity activity, RecyclerView effectList, RecyclerView frameList, Bitmap photo) {
        this.activity = activity;
        List<MediaEntry> effects = new ArrayList<>();
        // The none entry is added first, so it sits at index 0 of each list.
        effects.add(new MediaEntry(-1, "", "", false, R.drawable.edit_none, ""));
        effects.add(new MediaEntry(1, "effects/effect_1.json", "", false, R.drawable.effect_1, ""));
        effects.add(new MediaEntry(2, "effects/effect_2.json", "", false, R.drawable.effect_2, ""));
        List<MediaItem> frames = new ArrayList<>();
        frames.add(new MediaItem(-1, "", "", false, R.drawable.edit_none));
        frames.add(new MediaItem(1, "frames/frame_1.json", "", false, R.drawable.frame_1));
        frames.add(new MediaItem(2, "frames/frame_2.json", "", false, R.drawable.frame_2));

        effectAdapter = new EffectAdapter(activity, effects, photo, new ImageEffectPanelListener());
        // Both lists scroll sideways and show items in list order.
        effectList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(effectAdapter);
        frameAdapter = new FrameEffectAdapter(activity, frames, photo, new FrameEffectPanelListener());
        frameList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(frameAdapter);
    }

    // Both overlays restart together, so the preview plays them in step as the saved frames do.
    public void onEffectApplied() {
        activity.effectAnimationView.setProgress(0f);
        activity.frameAnimationView.lottieView.setProgress(0f);
    }

    // Both lists call this: whichever list now has its "none" entry selected loses its overlay.
    public void onEffectRemoved() {
        // selected indexes the adapter's effects list, so it must be a valid position there.
        if (effectAdapter.effects.get(effectAdapter.selected).type == -1) {
            activity.effectAnimationView.cancelAnimation();
            activity.effectAnimationView.setVisibility(View.GONE);
            // Cleared so that onSaveScreenClosed does not resume it and EditTask counts no frames
            // for it.
            activity.selectedEffect = null;
        }
        if (frameAdapter.effects.get(frameAdapter.selected).type == -1) {
            // The frame view is paused, not hidden, unlike the effect view.
            activity.frameAnimationView.setPlaying(false);
            activity.selectedFrame = null;
        }
    }

    public class ImageEffectPanelListener implements EffectSelectorCallback {
        /**
         * The callback interfaces declare no methods; the listeners carry only this link to the
         * panel.
         */
        public EffectPanel panel = EffectPanel.this;
    }

    public class FrameEffectPanelListener implements FrameEffectSelectorCallback {
        public EffectPanel panel = EffectPanel.this;
    }
}
