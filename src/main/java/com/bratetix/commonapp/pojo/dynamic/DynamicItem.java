/*
 * One post in a feed list, with the same classification helpers as the detail response plus a
 * reply list, a like list and the viewer's like flag. photo_type picks text, uploaded video or
 * recorded video; the id and vod_id pair picks picture, video or live.
 */
package com.bratetix.commonapp.pojo.dynamic;

import android.text.TextUtils;
import android.util.Log;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicItem implements Serializable {
    public String id;
    public long created_at;
    public String content;
    public String view_num;//浏览量（播放量）
    public String comment_num;//评论数
    public String like_num;//点赞
    public String vod_id;//视频id
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;
    public User user;
    public String user_id;
    public String photo_type;//text=纯文本 video_upload=上传的视频 video_record=录制的视频

    public ArrayList<ReplyBean> reply_list;
    public String iszan;//是否点过赞，1=点过
    public String status;
    public ArrayList<UseridBean> zan_list;//点赞信息

    /**
     * 纯文本
     */
    public boolean isText() {
        return "text".equals(photo_type);
    }

    /**
     * 上传的视频
     */
    public boolean isUpLoad() {
        // Logs photo_type at error level on every call before comparing.
        Log.e("sdfkjsdfl", "fdskj: " + photo_type);
        return "video_upload".equals(photo_type);
    }

    /**
     * 录制的视频
     */
    public boolean isRecord() {
        return "video_record".equals(photo_type);
    }

    /**
     * Exactly one of isLiving, isVideo and isPic holds, as in the detail response; for example, an
     * empty id with vod_id "v1" counts as live.
     */
    public boolean isLiving() {
        return TextUtils.isEmpty(id) && !TextUtils.isEmpty(vod_id);
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(vod_id) && !TextUtils.isEmpty(id);
    }

    public boolean isPic() {
        return TextUtils.isEmpty(vod_id);
    }

    /**
     * 缩略图列表，没有缩略图时返回原图列表
     */
    public ArrayList<String> getImgs_thumb() {
        // Uses imgs only when imgs_thumb is null, not when it is empty.
        return imgs_thumb == null ? imgs : imgs_thumb;
    }

    /**
     * True only for the exact string "1"; null or any other value means not liked.
     */
    public boolean isZan(){
        return "1".equals(iszan);
    }
}
