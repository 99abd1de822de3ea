package app.util;

/**
 * What the effect list reports its choices to.
 */
public interface EffectSelectorCallback {
}
