/*
 * Detail of one post, returned as a response: content, counters, images, video id, author, and
 * extra top, bottom and share fields. The helper methods classify the post either from photo_type
 * or from which of id and vod_id are set.
 */
package com.bratetix.commonapp.pojo.dynamic;

import android.text.TextUtils;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;

import java.util.ArrayList;

public class DynamicDetailResponse extends ResponseResult {

    public String id;
    public long created_at;
    public String content;
    /**
     * The counters are strings, so parse them before doing arithmetic.
     */
    public String view_num;//浏览量（播放量）
    public String comment_num;//评论数
    public String like_num;//点赞
    public String vod_id;//视频id
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;
    public User user;
    public String user_id;
    public String photo_type;//text=纯文本 video_upload=上传的视频 video_record=录制的视频
    public String post_bottom;
    public String post_bottom_img;
    public String post_top;
    public String post_top_img;

    public String post_share_desc;
    public String post_share_image;
    public String post_share_name;
    public String haoma_top;
    public String haoma_bottom;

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
        return "video_upload".equals(photo_type);
    }

    /**
     * 录制的视频
     */
    public boolean isRecord() {
        return "video_record".equals(photo_type);
    }

    /**
     * isLiving, isVideo and isPic split on id and vod_id so that exactly one is true. An empty
     * vod_id gives isPic, a set vod_id with an empty id gives isLiving, and both set gives
     * isVideo.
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
        // Falls back to imgs only when imgs_thumb is null; an empty thumbnail list is returned as
        // is.
        return imgs_thumb == null ? imgs : imgs_thumb;
    }
}
