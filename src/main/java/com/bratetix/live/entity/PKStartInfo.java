/*
 * Collects its fields as public Strings, plus isPC, the only boolean, which defaults to false.
 * Values such as time_length are kept as text and must be parsed by callers.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKStartInfo implements Serializable {
    public String to;
    public String from;
    public String time;
    public String pkid;
    public String from_nickname;
    public String to_nickname;
    public String from_id;
    public String to_id;
    public String faqiren_duanwei;
    public String jieshouren_duanwei;
    public String from_video;
    public String faqiren_video_status;
    public String to_video;
    public String jieshouren_video_status;
    public String time_length;
    public String faqiren_video;
    public String jieshouren_video;
    public boolean isPC;
    public String pk_type;
}
