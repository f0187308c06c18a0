/*
 * Lazily created singleton that decodes digit images 0–9 plus an x-sign image into a static cache,
 * so gift counts can be drawn from bitmaps. init must run with a Context before getGiftNumber
 * returns anything, and reloadBitmap simply repeats init.
 */
package com.bratetix.commonapp.pojo.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bratetix.commonapp.R;

import java.util.HashMap;

public class GiftNumberRes {

    private int[] resArr = new int[10];
    /**
     * Static, so the cache outlives the instance; keys 0–9 hold digits and key 10 holds the x
     * sign.
     */
    private static HashMap<Integer, Bitmap> map; // 内存中保存的礼物数字图片

    private static GiftNumberRes instance;

    private GiftNumberRes() {

    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (map == null) {
            map = new HashMap<>(11);
        }
        for (int i = 0; i < resArr.length; i++) {
            // The resource is found by the name gift_num_<i>; a name with no matching resource
            // yields id 0.
            int id = context.getResources().getIdentifier("gift_num_" + i, "mipmap", context.getPackageName());
            resArr[i] = id;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            map.put(i, bitmap);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.gift_num_x);
        map.put(10, bitmap); // x 号单独加入map
    }

    public void reloadBitmap(Context context) {
        init(context);
    }

    public static GiftNumberRes getInstance() {
        if (instance == null) {
            synchronized (GiftNumberRes.class) {
                if (instance == null) {
                    instance = new GiftNumberRes();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before init has run, and for any index outside 0–10.
     */
    public Bitmap getGiftNumber(int index) {
        if (map == null) {
            return null;
        }
        return map.get(index);
    }
}
