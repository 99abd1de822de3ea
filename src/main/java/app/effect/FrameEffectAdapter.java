/*
 * Binds a list of MediaItem frames into RecyclerView rows showing each frame's thumbnail, and
 * records which row is selected. onBindViewHolder highlights the row whose position matches
 * selected. FrameEffectClickListener, attached to each card, updates that field and asks for the
 * old row to be rebound, so both classes share the selection through the adapter's public fields.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;

import app.util.FrameEffectSelectorCallback;

import com.mymotion.effectmotion.R;

import java.util.List;

public class FrameEffectAdapter extends RecyclerView.Adapter {
    public List<MediaItem> effects;
    /**
     * Index of the highlighted row. A value of 0 highlights the first frame before any tap, and -1
     * highlights none.
     */
    public int selected = 0;
    public Context context;
    public FrameEffectSelectorCallback listener;

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameEffectViewHolder viewHolder = (FrameEffectViewHolder) holder;

        viewHolder.effectImage
                .setImageDrawable(context.getResources().getDrawable((effects.get(position)).thumbnail));

        // Recycled holders keep their last background, so each bind must set it or clear it
        // explicitly.
        if (selected == -1 || selected != position)
            viewHolder.card.setBackground(null);
        else
            viewHolder.card.setBackground(context.getResources().getDrawable(R.drawable.bg_effect));

        // A new listener is made on every bind so it captures this row's current position.
        viewHolder.card.setOnClickListener(new FrameEffectClickListener(this , viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameEffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_effect, viewGroup, false));
    }

    /**
     * Rows show only the frame thumbnail, so the bitmap argument is not kept.
     */
    public FrameEffectAdapter(Context context, List<MediaItem> mediaList, Bitmap bitmap, FrameEffectSelectorCallback frameEffectSelectorCallback) {
        this.effects = mediaList;
        this.context = context;
        this.listener = frameEffectSelectorCallback;
    }

    public class FrameEffectViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout card;
        public ImageView effectImage;
        public ImageView baseImage;

        public FrameEffectViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.CvMain);
            effectImage = view.findViewById(R.id.iv_effect);
            baseImage = view.findViewById(R.id.iv_effect_base);
        }
    }
}
