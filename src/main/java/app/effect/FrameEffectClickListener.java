/*
 * Handles a tap on a frame row by highlighting the tapped card. When the tap changes the adapter's
 * selection, it either loads and plays the chosen frame animation or hides it and reports removal.
 * Selection lives in FrameEffectAdapter.selected. The edit screen is reached through
 * EditActivity.instance, whose frame view, content layout and selectedFrame it changes.
 */
package app.effect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.panel.EffectPanel;
import app.util.ClickAction;
import app.util.FrameEffectSelectorCallback;

import app.model.MediaItem;

import com.mymotion.effectmotion.R;
import com.braranor.meera.activities.EditActivity;
import com.braranor.meera.views.CustomAnimationView;

public class FrameEffectClickListener extends ClickAction {
    public final FrameEffectAdapter adapter;
    public final FrameEffectAdapter.FrameEffectViewHolder holder;
    public final int position;

    @Override
    public void handleClick(View view) {
        //Подсветка выбранной иконки
        holder.card.setBackground(adapter.context.getResources().getDrawable(R.drawable.bg_effect));

        //Выбор
        int previous = adapter.selected;
        if (previous != position) {
            // The rebind is queued before selected is updated but happens later, so it sees the
            // new position and clears the old row's highlight.
            adapter.notifyItemChanged(previous);

            adapter.selected = position;
            FrameEffectSelectorCallback callback = adapter.listener;
            MediaItem frame = adapter.effects.get(adapter.selected);
            // The adapter's listener must be an EffectPanel.FrameEffectPanelListener, otherwise
            // this cast throws ClassCastException.
            EffectPanel panel = ((EffectPanel.FrameEffectPanelListener) callback).panel;
            if (frame.type != -1) {
                // setPlaying(false) is called on the container before the new animation is loaded.
                // The inner lottieView is then started with playAnimation().
                EditActivity.instance.frameAnimationView.setPlaying(false);
                EditActivity.instance.frameAnimationView.setVisibility(View.VISIBLE);
                CustomAnimationView animationView = EditActivity.instance.frameAnimationView;
                String animationPath = frame.path;
                String imageAssetsFolder = frame.name;
                animationView.lottieView.setAnimation(animationPath);
                // An empty name skips setting an image assets folder.
                if (!imageAssetsFolder.isEmpty()) {
                    animationView.lottieView.setImageAssetsFolder(imageAssetsFolder);
                }
                EditActivity.instance.frameAnimationView.lottieView.playAnimation();

                // Fit the content layout to the aspect ratio of the displayed photo
                int height = EditActivity.instance.photoView.getHeight();
                int width = EditActivity.instance.photoView.getWidth();
                int intrinsicHeight = EditActivity.instance.photoView.getDrawable().getIntrinsicHeight();
                int intrinsicWidth = EditActivity.instance.photoView.getDrawable().getIntrinsicWidth();
                // Same fit as for effects: the smaller cross product decides which side shrinks.
                // Example: a 1080x1920 view with a 1000x1000 drawable gives 1,920,000 against
                // 1,080,000, so height becomes 1,080,000 / 1000 = 1080 and the content layout is a
                // centred 1080x1080 square.
                int heightByWidth = height * intrinsicWidth;
                int widthByHeight = width * intrinsicHeight;
                if (heightByWidth <= widthByHeight) {
                    width = heightByWidth / intrinsicHeight;
                } else {
                    height = widthByHeight / intrinsicWidth;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                EditActivity.instance.contentLayout.setLayoutParams(params);
                EditActivity.instance.frameAnimationView.lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                EditActivity.instance.frameAnimationView.setVisibility(View.VISIBLE);
                EditActivity.instance.selectedFrame = frame;
                panel.onEffectApplied();
            } else {
                // The -1 entry removes the frame by hiding its view before telling the panel.
                EditActivity.instance.frameAnimationView.setVisibility(View.GONE);
                panel.onEffectRemoved();
            }
        }
    }

    public FrameEffectClickListener(FrameEffectAdapter adapter, FrameEffectAdapter.FrameEffectViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
