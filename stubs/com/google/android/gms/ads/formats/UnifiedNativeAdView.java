// Stand-in for the ads SDK's native ad view (the SDK is a service that is not rebuilt): a plain
// FrameLayout, so that the ad layout inflates. No ad is ever served into it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks the SDK view's binding methods, such as setNativeAd and setHeadlineView.
 */
public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
