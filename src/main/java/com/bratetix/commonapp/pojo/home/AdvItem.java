/*
 * One advertising banner with a title, a target url, images, a rank and a status.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class AdvItem implements Serializable {

    /**
     * Literal values "browser" and "webview" for callers to compare against; nothing in this class
     * reads them.
     */
    public static final String TAG_SYSWEB = "browser";
    public static final String TAG_LCWEB = "webview";

    public String id;
    public long created_at;
    public long updated_at;
    public int rank;
    public String title;
    public String url;
    public int status;
    public String banner;
    public String app_open;
    public String picSrc;
}
