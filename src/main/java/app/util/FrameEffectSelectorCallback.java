package app.util;

/**
 * What the frame list reports its choices to.
 */
public interface FrameEffectSelectorCallback {
}
