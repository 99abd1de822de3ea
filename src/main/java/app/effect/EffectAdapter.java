/*
 * Binds a list of MediaEntry effects into RecyclerView rows, each showing the shared base bitmap
 * under the effect's thumbnail drawable. The selected field is the only selection state.
 * onBindViewHolder highlights the row whose position equals it. Each row's EffectClickListener
 * reads and rewrites that field and asks for the previously highlighted row to be rebound.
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

import app.model.MediaEntry;

import app.util.EffectSelectorCallback;

import com.mymotion.effectmotion.R;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter {
    public List<MediaEntry> effects;
    /**
     * Position of the highlighted row. Starting at 0 highlights the first entry on first bind, and
     * -1 leaves every row unhighlighted.
     */
    public int selected = 0;
    public Context context;
    public EffectSelectorCallback listener;
    public Bitmap baseBitmap;

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder view = (EffectViewHolder) holder;

        // Every row draws the one bitmap passed to the constructor behind its own thumbnail.
        view.baseImage.setImageBitmap(baseBitmap);
        view.effectImage
                .setImageDrawable(context.getResources().getDrawable((effects.get(position)).thumbnail));

        // The background is set or cleared on every bind because view holders are reused, so a
        // recycled row would otherwise keep an earlier row's highlight.
        if (selected == -1 || selected != position)
            view.card.setBackground(null);
        else
            view.card.setBackground(context.getResources().getDrawable(R.drawable.bg_effect));

        view.card.setOnClickListener(new EffectClickListener(this, view, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_effect, viewGroup, false));
    }

    public EffectAdapter(Context context, List<MediaEntry> mediaList, Bitmap bitmap, EffectSelectorCallback effectSelectorCallback) {
        this.effects = mediaList;
        this.context = context;
        this.baseBitmap = bitmap;
        this.listener = effectSelectorCallback;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout card;
        public ImageView effectImage;
        public ImageView baseImage;

        public EffectViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.CvMain);
            effectImage = view.findViewById(R.id.iv_effect);
            baseImage = view.findViewById(R.id.iv_effect_base);
        }
    }
}
