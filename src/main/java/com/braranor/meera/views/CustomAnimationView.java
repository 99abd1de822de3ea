package com.braranor.meera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

// SKELETON: filled by the editor issue.
public class CustomAnimationView extends FrameLayout {
    public LottieAnimationView lottieView;

    public CustomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaying(boolean playing) {
    }

    public void setFrame(int frame) {
    }
}
