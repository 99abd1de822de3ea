// Stand-in for the ads SDK's native ad type. No ad is ever served, so no instance of it exists at
// run time.
package com.google.android.gms.ads.formats;

/**
 * Unlike the SDK class, declares no abstract ad accessors such as getHeadline.
 */
public abstract class UnifiedNativeAd {
}
