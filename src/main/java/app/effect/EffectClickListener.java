/*
 * Handles a tap on an effect row by highlighting the tapped card. When the tap changes the
 * adapter's selection, it either starts the chosen effect animation on the edit screen or reports
 * removal to the panel. It shares selection with EffectAdapter through its selected field. It
 * changes the edit screen through EditActivity.instance, updating its effect view, content layout
 * and selectedEffect.
 */
package app.effect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.panel.EffectPanel;
import app.util.ClickAction;
import app.util.EffectSelectorCallback;

import app.model.MediaEntry;

import com.mymotion.effectmotion.R;
import com.braranor.meera.activities.EditActivity;

public class EffectClickListener extends ClickAction {
    public final EffectAdapter adapter;
    public final EffectAdapter.EffectViewHolder holder;
    public final int position;

    @Override
    public void handleClick(View view) {
        //Подсветка выбранной иконки
        holder.card.setBackground(adapter.context.getResources().getDrawable(R.drawable.bg_effect));

        //Выбор
        int previousSelected = adapter.selected;
        if (previousSelected != position) {
            // The rebind is queued before selected changes but runs later, so the old row is
            // rebound against the new value and loses its highlight.
            adapter.notifyItemChanged(previousSelected);

            adapter.selected = position;
            EffectSelectorCallback callback = adapter.listener;
            MediaEntry effect = adapter.effects.get(adapter.selected);
            // The adapter's listener must be an EffectPanel.ImageEffectPanelListener, since any
            // other callback type fails this cast with ClassCastException.
            EffectPanel panel = ((EffectPanel.ImageEffectPanelListener) callback).panel;
            // A type of -1 marks the entry that clears the effect, which only calls
            // panel.onEffectRemoved().
            if (effect.type != -1) {
                EditActivity.instance.effectAnimationView.setSpeed(1.0F);
                EditActivity.instance.effectAnimationView.setAnimation(effect.path);
                if (!effect.name.isEmpty()) {
                    EditActivity.instance.effectAnimationView.setImageAssetsFolder(effect.name);
                }
                EditActivity.instance.effectAnimationView.playAnimation();

                // Fit the content layout to the aspect ratio of the displayed photo
                int height = EditActivity.instance.photoView.getHeight();
                int width = EditActivity.instance.photoView.getWidth();
                int intrinsicHeight = EditActivity.instance.photoView.getDrawable().getIntrinsicHeight();
                int intrinsicWidth = EditActivity.instance.photoView.getDrawable().getIntrinsicWidth();
                // Cross-multiplying compares the view's aspect ratio with the drawable's without
                // dividing, and the smaller product decides which side shrinks. Example: a
                // 1080x1920 view with a 2000x1000 drawable gives 3,840,000 against 1,080,000, so
                // height becomes 1,080,000 / 2000 = 540 and the layout is 1080x540.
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
                EditActivity.instance.effectAnimationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                EditActivity.instance.effectAnimationView.setVisibility(View.VISIBLE);
                EditActivity.instance.selectedEffect = effect;
                panel.onEffectApplied();
            } else {
                panel.onEffectRemoved();
            }
        }
    }

    public EffectClickListener(EffectAdapter adapter, EffectAdapter.EffectViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
