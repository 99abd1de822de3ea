/*
 * Wraps one forever-repeating LottieAnimationView stretched over this FrameLayout. Callers reach
 * it as lottieView, pause or resume it with setPlaying, and jump it to a frame with setFrame.
 */
package com.braranor.meera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * The editor's frame overlay: a looping Lottie animation filling this view.
 */
public class CustomAnimationView extends FrameLayout {
    public LottieAnimationView lottieView;

    /**
     * The two-argument constructor is the one used when the view is inflated from layout XML.
     */
    public CustomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lottieView = new LottieAnimationView(context);
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Pausing keeps the current frame; playing goes on from it.
    public void setPlaying(boolean playing) {
        if (playing) {
            lottieView.resumeAnimation();
        } else {
            lottieView.pauseAnimation();
        }
    }

    public void setFrame(int frame) {
        lottieView.setFrame(frame);
    }
}
