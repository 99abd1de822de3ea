/*
 * Implemented by whoever starts a native ad load, to learn how it ended.
 */
package core.helper.app.ads;

/**
 * Told whether a native ad was loaded, and from which network ("google" or "facebook").
 */
public interface AdCallback {
    void onAdLoaded(boolean loaded, String network);
}
