// Stand-in for the ad service (ads are not rebuilt): no ad is ever served. showAd goes straight on
// to its action, and loadAds reports that no ad came.
package core.helper.app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class AdManager {
    public Activity activity;
    public AdEventListener listener;
    public Object facebookAd;
    public ArrayList<UnifiedNativeAd> googleAds = new ArrayList<>();

    public AdManager(Activity activity, AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** With no ad to show, the action is handed on at once. */
    public void showAd(int code, String name, String value, boolean show) {
        listener.onAdEvent(code, name, value);
    }

    public void loadAds(Activity activity, AdCallback callback) {
        callback.onAdLoaded(false, "google");
    }

    /** Never reached: facebookAd stays null. */
    public void showFacebookAd(Activity activity, LinearLayout container) {
    }

    /** Never reached: googleAds stays empty. */
    public void populateAd(UnifiedNativeAd ad, UnifiedNativeAdView view) {
    }
}
