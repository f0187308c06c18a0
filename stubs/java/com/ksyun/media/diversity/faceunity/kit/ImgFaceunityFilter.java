// Stand-in for the KSY streamer's FaceUnity beauty filter (com.ksyun.media.diversity.faceunity, not served by Maven Central).
package com.ksyun.media.diversity.faceunity.kit;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.gles.GLRender;

/** The beauty filter: the stand-in keeps its settings and changes no frames. */
public class ImgFaceunityFilter extends ImgFilterBase {
    private int beautyType;
    private int allBlurLevel;
    private float beautyBlurLevel;
    private float beautyColorLevel;
    private float beautyRedLevel;
    private float beautyCheekLevel;
    private float beautyEyeLevel;
    private int faceShape;
    private float faceShapeLevel;
    private float filterLevel;
    private float heavyBlur;
    private float eyeBright;
    private float toothWhiten;
    private float intensityChin;
    private float intensityForehead;
    private float intensityNose;
    private float intensityMouth;
    private boolean mirror;
    private int targetWidth;
    private int targetHeight;

    /**
     * context and streamer are ignored, and the setters below only store values that nothing
     * reads, where the FaceUnity filter draws these beauty settings into each frame.
     */
    public ImgFaceunityFilter(Context context, GLRender glRender, KSYStreamer streamer) {
        super(glRender);
    }

    public void setBeautyType(int type) {
        beautyType = type;
    }

    public void setALLBlurLevel(int level) {
        allBlurLevel = level;
    }

    public void setBeautyBlurLevel(float level) {
        beautyBlurLevel = level;
    }

    public void setBeautyColorLevel(float level) {
        beautyColorLevel = level;
    }

    public void setBeautyRedLevel(float level) {
        beautyRedLevel = level;
    }

    public void setBeautyCheekLevel(float level) {
        beautyCheekLevel = level;
    }

    public void setBeautyEyeLevel(float level) {
        beautyEyeLevel = level;
    }

    public void setFaceShape(int shape) {
        faceShape = shape;
    }

    public void setFaceShapeLevel(float level) {
        faceShapeLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setHeavyBlur(float level) {
        heavyBlur = level;
    }

    public void setEyeBright(float level) {
        eyeBright = level;
    }

    public void setToothWhiten(float level) {
        toothWhiten = level;
    }

    public void setIntensityChin(float level) {
        intensityChin = level;
    }

    public void setIntensityForehead(float level) {
        intensityForehead = level;
    }

    public void setIntensityNose(float level) {
        intensityNose = level;
    }

    public void setIntensityMouth(float level) {
        intensityMouth = level;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }
}
