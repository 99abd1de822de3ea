/*
 * Implemented by callers of showAd so they can run their deferred action with its code, name and
 * value.
 */
package core.helper.app.ads;

/**
 * Receives the action that AdManager.showAd was asked for, once the ad step is over.
 */
public interface AdEventListener {
    void onAdEvent(int code, String name, String value);
}
