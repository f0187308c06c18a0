/*
 * Static helpers that load images into ImageViews through the Glide instance from getGlide, from
 * URLs, local files or resources, optionally resized, circle-cropped or observed by listeners.
 * Several URL helpers keep the last URL in the view's R.integer.img_cache tag and return early
 * when asked for the same URL again, which avoids reloading on repeated binds. The showUrl and
 * showUrlWithProgress variants fetch through HttpUtils.getLoadCall, so downloads use the shared
 * OkHttp client's timeouts and cookies. Exceptions thrown while starting a load are swallowed.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bratetix.commonapp.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import lib.glide.OkhttpModelLoader;
import lib.glide.simple.GlideUtil;
import lib.okhttp.simple.HttpListener;

import okhttp3.Call;

public class ImageUtil extends GlideUtil {

    /**
     * Loads a local path and keeps its source data in Glide's disk cache.
     */
    public static void showFileCacheResult(Object activity, ImageView iv, String localpath) {
        try {
            getGlide(activity).
                    load(localpath).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(iv);
        } catch (Exception e) {

        }

    }

    /**
     * Decodes the URL as a bitmap, crops it to a circle and scales it to w by h. Unlike showUrl,
     * it has no check for an empty URL.
     */
    public static void showCirUrl(Context context, ImageView iv, int w, int h, String url) {
        try {
            // The tag is set before the load starts, so a URL that later fails to load is still
            // skipped on the next call for the same view.
            Object tag = iv.getTag(R.integer.img_cache);
            if (tag != null) {
                if (tag.equals(url)) {
                    return;
                }
            }
            Log.d("tag_pic", url);
            iv.setTag(R.integer.img_cache, url);
            getGlide(context).
                    load(url).
                    asBitmap().
                    transform(new CropCircleTransformation(context)).
                    override(w, h).
                    into(iv);
        } catch (Exception e) {

        }

    }


    public static void showUrl(Object activity, ImageView iv, int w, int h, String url) {
        try {
            // Logs and skips an empty or null URL without touching the view or its tag.
            if (TextUtils.isEmpty(url)) {
                Log.e("showUrl", "showUrl is nul");
                return;
            }
            Object tag = iv.getTag(R.integer.img_cache);
            if (tag != null) {
                if (tag.equals(url)) {
                    return;
                }
            }
            Log.d("tag_pic", url);
            iv.setTag(R.integer.img_cache, url);
            getGlide(activity).
                    using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                        @Override
                        public Call getCall(String url) {
                            return HttpUtils.getInstance().getLoadCall(url, null);
                        }
                    })).
                            load(url).
                            override(w, h).
                            diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            into(iv);
        } catch (Exception e) {

        }

    }

    public static void showUrl(Object activity, ImageView iv, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                Log.e("showUrl", "showUrl is nul");
                return;
            }
            Object tag = iv.getTag(R.integer.img_cache);
            if (tag != null) {
                if (tag.equals(url)) {
                    return;
                }
            }
            Log.d("tag_pic", url);
            iv.setTag(R.integer.img_cache, url);
            getGlide(activity).
                    using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                        @Override
                        public Call getCall(String url) {
                            return HttpUtils.getInstance().getLoadCall(url, null);
                        }
                    })).
                    load(url).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            into(iv);
        } catch (Exception e) {
            Log.i("tag_pic","showUrl: "+e.getMessage()+url);
        }

    }

    /**
     * Same tag check as showUrl, but it uses Glide's default loader instead of the shared OkHttp
     * client and does not check for an empty URL.
     */
    public static void showUrlnew(Object activity, ImageView iv, String url) {
        try {
            Object tag = iv.getTag(R.integer.img_cache);
            if (tag != null) {
                if (tag.equals(url)) {
                    return;
                }
            }
            Log.d("tag_pic", url);
            iv.setTag(R.integer.img_cache, url);
            getGlide(activity).
                    load(url).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(iv);
        } catch (Exception ex) {

        }

    }

    /**
     * Always starts a load, with no tag check. It passes httpListener to getLoadCall so download
     * progress reaches onResponseProgress, while requestListener gets Glide's result.
     */
    public static void showUrlWithProgress(Object activity, ImageView iv, String url, final HttpListener httpListener, RequestListener requestListener) {
        try {
            Log.d("tag_pic", url);
            getGlide(activity).
                    using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                        @Override
                        public Call getCall(String url) {
                            return HttpUtils.getInstance().getLoadCall(url, httpListener);
                        }
                    })).
                            load(url).
                            diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            listener(requestListener).
                            into(iv);
        } catch (Exception e) {

        }

    }

    /**
     * The file helpers neither read nor set the img_cache tag, so a later showUrl with the view's
     * previous URL is still skipped even though the view now shows this file.
     */
    public static void showFile(Object activity, ImageView iv, int w, int h, String file) {
        try {
            getGlide(activity).
                    load(file).
                    override(w, h).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(iv);
        } catch (Exception e) {

        }

    }

    public static void showFile(Object activity, ImageView iv, String file) {
        try {
            getGlide(activity).
                    load(file).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            into(iv);
        } catch (Exception e) {

        }

    }

    /**
     * Resource loads skip the disk cache; showResGif runs the same chain.
     */
    public static void showRes(Object activity, ImageView iv, int res) {
        try {
            getGlide(activity).
                    load(res).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    into(iv);
        } catch (Exception e) {

        }

    }

    public static void showResGif(Object activity, ImageView iv, int res) {
        try {
            getGlide(activity).
                    load(res).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    into(iv);
        } catch (Exception e) {

        }

    }

    /**
     * Uses Glide's default loader rather than the shared client and leaves the tag untouched.
     */
    public static void showUrlWithListener(Object activity, ImageView iv, String url, RequestListener listener) {
        try {
            getGlide(activity).
                    load(url).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    listener(listener).
                            into(iv);
        } catch (Exception e) {

        }

    }


}
