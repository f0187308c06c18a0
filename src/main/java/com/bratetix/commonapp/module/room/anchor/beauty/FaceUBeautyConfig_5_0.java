/*
 * Holds a face-beauty parameter set and a mirror-push flag, and persists them as one Gson JSON
 * string under "faceubeautyconfig_5_0". The set covers blur, colour and red levels, a face-shape
 * choice and its strength, a named filter, eye, tooth and cheek values and finer facial-feature
 * intensities. saveBeautyConfig copies every field into a fresh instance, serialises it and
 * commits. getBeautyConfig reads the string back and overwrites every field of this object. The
 * preferences file and key share that name, which differs from the other config classes here, so
 * each class keeps its own stored settings.
 */
package com.bratetix.commonapp.module.room.anchor.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

public class FaceUBeautyConfig_5_0 implements Serializable {

    public int mFaceBeautyALLBlurLevel = 0;
    public float mFilterLevel = 0.5f;
    public String mFilterName = "ziran1";

    public int mFaceShape = 4;
    public float mFaceShapeLevel = 1.0f;

    public float mFaceBeautyBlurLevel = 0.7f;
    public float mFaceBeautyRedLevel = 0.2f;
    public float mFaceBeautyColorLevel = 0.4f;
    public float mFaceBeautyCheekThin = 0.3f;
    public float mFaceBeautyEnlargeEye = 0.4f;
    public float mEyeBright = 0.0f;
    public float mToothWhiten = 0.0f;
    public float mMicroPouch = 0.0f;
    public float mMicroNasolabialFolds = 0.0f;

    public float mCheekV = 0.0f;
    public float mCheekNarrow = 0.0f;
    public float mCheekSmall = 0.0f;
    public float mIntensityChin = 0.5f;
    public float mIntensityForehead = 0.5f;
    public float mIntensityMouth = 0.5f;
    public float mIntensityNose = 0.0f;
    public float sMicroSmile = 0.0f;

    public float sMicroCanthus = 0.0f;
    public float sMicroPhiltrum = 0.5f;
    public float sMicroLongNose = 0.5f;
    public float sMicroEyeSpace = 0.5f;
    public float sMicroEyeRotate = 0.5f;

    public boolean mMirrorPush = false;

    public void saveBeautyConfig(Context mContext) {
        // This is the only one of the three config classes opened with MODE_MULTI_PROCESS rather
        // than MODE_PRIVATE, and getBeautyConfig uses the same name and mode.
        SharedPreferences sp = mContext.getSharedPreferences("faceubeautyconfig_5_0", Activity.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();

        // Only fields copied into this instance are stored, so a new field must be added both here
        // and in the copy block of getBeautyConfig; otherwise its default is saved and never
        // restored.
        FaceUBeautyConfig_5_0 faceUBeautyConfig = new FaceUBeautyConfig_5_0();

        faceUBeautyConfig.mCheekV = mCheekV;
        faceUBeautyConfig.mCheekNarrow = mCheekNarrow;
        faceUBeautyConfig.mCheekSmall = mCheekSmall;

        faceUBeautyConfig.mIntensityChin = mIntensityChin;
        faceUBeautyConfig.mIntensityForehead = mIntensityForehead;
        faceUBeautyConfig.mIntensityMouth = mIntensityMouth;
        faceUBeautyConfig.mIntensityNose = mIntensityNose;

        faceUBeautyConfig.sMicroSmile = sMicroSmile;
        faceUBeautyConfig.sMicroCanthus = sMicroCanthus;
        faceUBeautyConfig.sMicroPhiltrum = sMicroPhiltrum;
        faceUBeautyConfig.sMicroLongNose = sMicroLongNose;
        faceUBeautyConfig.sMicroEyeSpace = sMicroEyeSpace;
        faceUBeautyConfig.sMicroEyeRotate = sMicroEyeRotate;

        faceUBeautyConfig.mFilterLevel = mFilterLevel;
        faceUBeautyConfig.mFilterName = mFilterName;
        faceUBeautyConfig.mFaceBeautyColorLevel = mFaceBeautyColorLevel;
        faceUBeautyConfig.mFaceBeautyBlurLevel = mFaceBeautyBlurLevel;
        faceUBeautyConfig.mFaceBeautyALLBlurLevel = mFaceBeautyALLBlurLevel;
        faceUBeautyConfig.mFaceBeautyCheekThin = mFaceBeautyCheekThin;
        faceUBeautyConfig.mFaceBeautyEnlargeEye = mFaceBeautyEnlargeEye;
        faceUBeautyConfig.mFaceBeautyRedLevel = mFaceBeautyRedLevel;

        faceUBeautyConfig.mFaceShape = mFaceShape;
        faceUBeautyConfig.mFaceShapeLevel = mFaceShapeLevel;

        faceUBeautyConfig.mMirrorPush = mMirrorPush;

        faceUBeautyConfig.mEyeBright = mEyeBright;
        faceUBeautyConfig.mToothWhiten = mToothWhiten;
        faceUBeautyConfig.mMicroPouch = mMicroPouch;
        faceUBeautyConfig.mMicroNasolabialFolds = mMicroNasolabialFolds;

        // If serialisation throws, the exception is swallowed and no new string is put, so the
        // commit below leaves the previously stored JSON in place.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(faceUBeautyConfig);
            editor.putString("faceubeautyconfig_5_0", json);
        } catch (Exception e) {

        }

        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public void getBeautyConfig(Context mContext) {
        // This default instance is what survives when fromJson throws, so malformed JSON resets
        // every field to its initial value.
        FaceUBeautyConfig_5_0 faceUBeautyConfig = new FaceUBeautyConfig_5_0();
        SharedPreferences sp = mContext.getSharedPreferences("faceubeautyconfig_5_0", Activity.MODE_MULTI_PROCESS);
        String json = sp.getString("faceubeautyconfig_5_0", "");
        try {
            Gson gson = new Gson();
            // Gson builds the object through the no-argument constructor, so keys absent from a
            // stored string, such as a field added after the string was saved, keep their field
            // initialisers.
            faceUBeautyConfig = gson.fromJson(json, FaceUBeautyConfig_5_0.class);
        } catch (Exception e) {

        }
        // An empty string, the default when nothing was saved, makes fromJson return null, and
        // then this object keeps its current values.
        if (faceUBeautyConfig != null) {
            mCheekV = faceUBeautyConfig.mCheekV;
            mCheekNarrow = faceUBeautyConfig.mCheekNarrow;
            mCheekSmall = faceUBeautyConfig.mCheekSmall;

            mIntensityChin = faceUBeautyConfig.mIntensityChin;
            mIntensityForehead = faceUBeautyConfig.mIntensityForehead;
            mIntensityMouth = faceUBeautyConfig.mIntensityMouth;
            mIntensityNose = faceUBeautyConfig.mIntensityNose;

            sMicroSmile = faceUBeautyConfig.sMicroSmile;
            sMicroCanthus = faceUBeautyConfig.sMicroCanthus;
            sMicroPhiltrum = faceUBeautyConfig.sMicroPhiltrum;
            sMicroLongNose = faceUBeautyConfig.sMicroLongNose;
            sMicroEyeSpace = faceUBeautyConfig.sMicroEyeSpace;
            sMicroEyeRotate = faceUBeautyConfig.sMicroEyeRotate;

            mFilterLevel = faceUBeautyConfig.mFilterLevel;
            mFilterName = faceUBeautyConfig.mFilterName;

            mFaceBeautyColorLevel = faceUBeautyConfig.mFaceBeautyColorLevel;
            mFaceBeautyBlurLevel = faceUBeautyConfig.mFaceBeautyBlurLevel;
            mFaceBeautyALLBlurLevel = faceUBeautyConfig.mFaceBeautyALLBlurLevel;
            mFaceBeautyCheekThin = faceUBeautyConfig.mFaceBeautyCheekThin;
            mFaceBeautyEnlargeEye = faceUBeautyConfig.mFaceBeautyEnlargeEye;
            mFaceBeautyRedLevel = faceUBeautyConfig.mFaceBeautyRedLevel;

            mFaceShape = faceUBeautyConfig.mFaceShape;
            mFaceShapeLevel = faceUBeautyConfig.mFaceShapeLevel;

            mMirrorPush = faceUBeautyConfig.mMirrorPush;

            mEyeBright = faceUBeautyConfig.mEyeBright;
            mToothWhiten = faceUBeautyConfig.mToothWhiten;
            mMicroPouch = faceUBeautyConfig.mMicroPouch;
            mMicroNasolabialFolds = faceUBeautyConfig.mMicroNasolabialFolds;

            // Debug print of the cheek-thin level scaled by 100, halved and cast to int; the
            // default 0.3 prints 15.
            System.out.println("(int) (mBeautyConfig.mFaceBeautyCheekThin *********" + (int) (mFaceBeautyCheekThin * 100 / 2f));
        }
    }
}
