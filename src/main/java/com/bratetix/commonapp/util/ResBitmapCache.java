/*
 * Keeps bitmaps decoded from drawable resources in one process-wide LRU cache keyed by resource
 * id, decoding on a miss through the Resources given to init. init must run before any other
 * method, because every method uses the cache that init creates.
 */
package com.bratetix.commonapp.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import lib.util.BitmapUtil;

public class ResBitmapCache {

    private static ResBitmapCache mCache;
    private static LruCache<Integer, Bitmap> mBmLC;
    private static Resources mRes;

    public static void init(Resources res) {
        mRes = res;
        // Later init calls only replace the Resources, so the cache built on the first call is
        // kept along with its size.
        if (mCache == null) {
            mCache = new ResBitmapCache();
            long heapSize = Runtime.getRuntime().maxMemory();
            final int lruSize = (int) heapSize / 5;
            mBmLC = new LruCache<Integer, Bitmap>(lruSize);
        }
    }

    public static Bitmap get(int resId) {
        Bitmap bm = mBmLC.get(resId);
        // A recycled bitmap left in the cache counts as a miss, so it is decoded again and its
        // entry replaced.
        if (bm == null || bm.isRecycled()) {
            bm = BitmapUtil.resToBitmap(mRes, resId);
            mBmLC.put(resId, bm);
        }
        return bm;
    }

    public static Bitmap onlyGet(int resId) {
        return mBmLC.get(resId);
    }

    public static void put(int resId, Bitmap bm) {
        mBmLC.put(resId, bm);
    }

    /**
     * Recycles the bitmap as well as evicting it, so callers still holding that bitmap must stop
     * drawing it.
     */
    public static void release(int resId) {
        Bitmap bm = mBmLC.get(resId);
        if (bm != null) {
            if (!bm.isRecycled()) {
                bm.recycle();
            }
            mBmLC.remove(resId);
        }
    }
}
