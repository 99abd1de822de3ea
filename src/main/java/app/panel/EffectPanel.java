package app.panel;

import app.util.EffectSelectorCallback;
import app.util.FrameEffectSelectorCallback;

// SKELETON: filled by the editor issue.
public class EffectPanel {
    public void onEffectApplied() {
    }

    public void onEffectRemoved() {
    }

    public class ImageEffectPanelListener implements EffectSelectorCallback {
        public EffectPanel panel = EffectPanel.this;
    }

    public class FrameEffectPanelListener implements FrameEffectSelectorCallback {
        public EffectPanel panel = EffectPanel.this;
    }
}
