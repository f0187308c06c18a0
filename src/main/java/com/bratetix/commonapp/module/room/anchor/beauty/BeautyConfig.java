/*
 * Keeps three beauty levels and a mirror-push flag in memory and persists them as one Gson JSON
 * string under the key "beautyconfig" in a private preferences file of the same name. Saving
 * serialises a field-by-field copy and commits it, and loading parses that string and overwrites
 * this object's fields, so an instance is loaded, edited and then saved.
 */
package com.bratetix.commonapp.module.room.anchor.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

public class BeautyConfig implements Serializable {

    public float nowGrind = 70;//磨皮
    public float nowWhite = 60;//美白
    public float nowRed = 35;//红润

    public boolean mMirrorPush = false;

    public void saveBeautyConfig(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("beautyconfig", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        BeautyConfig beautyConfig = new BeautyConfig();
        beautyConfig.nowGrind = nowGrind;
        beautyConfig.nowRed = nowRed;
        beautyConfig.nowWhite = nowWhite;
        beautyConfig.mMirrorPush = mMirrorPush;

        try {
            Gson gson = new Gson();
            String json = gson.toJson(beautyConfig);
            editor.putString("beautyconfig", json);
        } catch (Exception e) {

        }

        editor.commit();
    }

    public void getBeautyConfig(Context mContext) {
        BeautyConfig beautyConfig = new BeautyConfig();
        SharedPreferences sp = mContext.getSharedPreferences("beautyconfig", Activity.MODE_PRIVATE);
        String json = sp.getString("beautyconfig", "");
        try {
            Gson gson = new Gson();
            beautyConfig = gson.fromJson(json, BeautyConfig.class);
        } catch (Exception e) {

        }
        // Gson returns null for the empty string that is read when nothing was saved, so the
        // fields keep their values; a parse error leaves the fresh instance, which resets them to
        // 70, 60, 35 and false.
        if (beautyConfig != null) {
            nowGrind = beautyConfig.nowGrind;
            nowRed = beautyConfig.nowRed;
            nowWhite = beautyConfig.nowWhite;
            mMirrorPush = beautyConfig.mMirrorPush;
        }
    }
}
