/*
 * Holds another face-beauty parameter set and a mirror-push flag, stored as one Gson JSON string
 * under "faceubeautyconfig_5_3". The set covers heavy and normal blur, colour and red levels, skin
 * detection, filter level, face shape and its strength, and eye, tooth, cheek, chin, forehead,
 * nose and mouth intensities. saveBeautyConfig commits a field-by-field copy as JSON, and
 * getBeautyConfig parses it back into this object. Loading before editing and saving afterwards
 * keeps the stored set current.
 */
package com.bratetix.commonapp.module.room.anchor.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

public class FaceUBeautyConfig_5_3 implements Serializable {
    public float mHeavyBlur = 0.0f;
    public float mEyeBright = 0.0f;
    public float mToothWhiten = 0.0f;
    public float mIntensityChin = 0.3f;
    public float mIntensityForehead = 0.3f;
    public float mIntensityNose = 0.5f;
    public float mIntensityMouth = 0.4f;

    public float mSkinDetect = 1.0f;

    public float mFilterLevelz = 1.0f;
    public float mFaceShapez = 2.0f;
    public float mFaceShapeLevel = 1.5f;
    public float mBlurLevel = 0.7f;
    public float mColorLevel = 0.5f;

    public float mRedLevel = 0.5f;
    public float mEyeEnlarging = 0.4f;
    public float mCheekThinning = 0.4f;

    public boolean mMirrorPush = false;

    public void saveBeautyConfig(Context mContext) {
        // This file uses private mode, unlike the multi-process mode of the 5_0 class, and a file
        // name of its own, so these settings are stored apart from the other two classes.
        SharedPreferences sp = mContext.getSharedPreferences("faceubeautyconfig_5_3", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // All seventeen fields are copied; a field left out of this block is saved as its default,
        // and one left out of the block in getBeautyConfig is never restored.
        FaceUBeautyConfig_5_3 faceUBeautyConfig5_3 = new FaceUBeautyConfig_5_3();

        faceUBeautyConfig5_3.mFaceShapeLevel = mFaceShapeLevel;
        faceUBeautyConfig5_3.mMirrorPush = mMirrorPush;

        faceUBeautyConfig5_3.mSkinDetect = mSkinDetect;
        faceUBeautyConfig5_3.mHeavyBlur = mHeavyBlur;
        faceUBeautyConfig5_3.mBlurLevel = mBlurLevel;
        faceUBeautyConfig5_3.mColorLevel = mColorLevel;
        faceUBeautyConfig5_3.mRedLevel = mRedLevel;
        faceUBeautyConfig5_3.mEyeBright = mEyeBright;
        faceUBeautyConfig5_3.mToothWhiten = mToothWhiten;
        faceUBeautyConfig5_3.mEyeEnlarging = mEyeEnlarging;
        faceUBeautyConfig5_3.mCheekThinning = mCheekThinning;

        faceUBeautyConfig5_3.mIntensityChin = mIntensityChin;
        faceUBeautyConfig5_3.mIntensityForehead = mIntensityForehead;
        faceUBeautyConfig5_3.mIntensityNose = mIntensityNose;
        faceUBeautyConfig5_3.mIntensityMouth = mIntensityMouth;

        faceUBeautyConfig5_3.mFilterLevelz = mFilterLevelz;
        faceUBeautyConfig5_3.mFaceShapez = mFaceShapez;

        // A serialisation error is swallowed; commit still runs and keeps whatever JSON was stored
        // before.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(faceUBeautyConfig5_3);
            editor.putString("faceubeautyconfig_5_3", json);
        } catch (Exception e) {

        }

        editor.commit();
    }

    public void getBeautyConfig(Context mContext) {
        // This instance is kept as the result if fromJson throws, so malformed JSON resets every
        // field to its initialiser, e.g. mFaceShapeLevel back to 1.5.
        FaceUBeautyConfig_5_3 faceUBeautyConfig5_3 = new FaceUBeautyConfig_5_3();
        SharedPreferences sp = mContext.getSharedPreferences("faceubeautyconfig_5_3", Activity.MODE_PRIVATE);
        String json = sp.getString("faceubeautyconfig_5_3", "");
        try {
            Gson gson = new Gson();
            // Keys missing from the stored JSON keep their initialisers, since Gson builds the
            // object with the no-argument constructor.
            faceUBeautyConfig5_3 = gson.fromJson(json, FaceUBeautyConfig_5_3.class);
        } catch (Exception e) {

        }
        // The result is null when nothing was saved, because fromJson returns null for the empty
        // default string, and the current values then stay.
        if (faceUBeautyConfig5_3 != null) {
            mFaceShapeLevel = faceUBeautyConfig5_3.mFaceShapeLevel;
            mMirrorPush = faceUBeautyConfig5_3.mMirrorPush;
            mSkinDetect = faceUBeautyConfig5_3.mSkinDetect;
            mHeavyBlur = faceUBeautyConfig5_3.mHeavyBlur;
            mBlurLevel = faceUBeautyConfig5_3.mBlurLevel;
            mColorLevel = faceUBeautyConfig5_3.mColorLevel;
            mRedLevel = faceUBeautyConfig5_3.mRedLevel;
            mEyeBright = faceUBeautyConfig5_3.mEyeBright;
            mToothWhiten = faceUBeautyConfig5_3.mToothWhiten;
            mEyeEnlarging = faceUBeautyConfig5_3.mEyeEnlarging;
            mCheekThinning = faceUBeautyConfig5_3.mCheekThinning;

            mIntensityChin = faceUBeautyConfig5_3.mIntensityChin;
            mIntensityForehead = faceUBeautyConfig5_3.mIntensityForehead;
            mIntensityNose = faceUBeautyConfig5_3.mIntensityNose;
            mIntensityMouth = faceUBeautyConfig5_3.mIntensityMouth;

            mFilterLevelz = faceUBeautyConfig5_3.mFilterLevelz;
            mFaceShapez = faceUBeautyConfig5_3.mFaceShapez;
        }
    }
}
