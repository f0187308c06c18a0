// Stand-in for the KSY live streamer SDK (com.ksyun.media.streamer, not served by Maven Central).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/** An image filter with grind (smoothing), whiten and ruddy strengths; no frames pass through the stand-in. */
public class ImgFilterBase {
    private final GLRender glRender;
    private float grindRatio;
    private float whitenRatio;
    private float ruddyRatio;

    public ImgFilterBase(GLRender glRender) {
        this.glRender = glRender;
    }

    public boolean isGrindRatioSupported() {
        return true;
    }

    public boolean isWhitenRatioSupported() {
        return true;
    }

    public boolean isRuddyRatioSupported() {
        return true;
    }

    public float getGrindRatio() {
        return grindRatio;
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    public float getWhitenRatio() {
        return whitenRatio;
    }

    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }

    public float getRuddyRatio() {
        return ruddyRatio;
    }

    public void setRuddyRatio(float ratio) {
        ruddyRatio = ratio;
    }
}
