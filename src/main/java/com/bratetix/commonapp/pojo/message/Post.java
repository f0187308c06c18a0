/*
 * A posted item with its text and image list, plus like and comment counts held as strings.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;
import java.util.ArrayList;

public class Post implements Serializable {
    public String id;
    public String vod_id;
    public String content;
    public String like_num; // 被赞的数量
    public String comment_num; // 评论次数
    public String created_at; // 发布时间
    public ArrayList<String> imgs; // 图片
}
