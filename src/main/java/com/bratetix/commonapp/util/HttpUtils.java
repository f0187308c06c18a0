/*
 * Specializes HttpUtilsImp by rewriting certain request URLs before they are sent. checkUrl flags
 * the live list endpoints (toutiao, hot, follow, new and onetoone), show_list_cate and
 * getuserlist, then swaps NetConfig.HOST for NetConfig.EXTRAHOST. Every other URL passes through
 * unchanged.
 */
package com.bratetix.commonapp.util;

import com.bratetix.commonapp.config.NetConfig;

public class HttpUtils extends HttpUtilsImp {

    public static synchronized HttpUtils getInstance() {
        return (HttpUtils) HttpUtilsImp.getInstance();
    }

    @Override
    protected String checkUrl(String url) {
        boolean needChange = false;
        if (url.contains("live/list/toutiao?"))
            needChange = true;
        if (url.contains("live/list/hot?"))
            needChange = true;
        if (url.contains("live/list/follow?"))
            needChange = true;
        if (url.contains("live/list/new?"))
            needChange = true;
        if (url.contains("show_list_cate?"))
            needChange = true;
        if (url.contains("live/list/onetoone?"))
            needChange = true;
        // Unlike the other patterns, this one has no trailing "?", so it also matches the text
        // anywhere else in the URL.
        if (url.contains("getuserlist"))
            needChange = true;
        // replace swaps every occurrence of HOST; a flagged URL that does not contain HOST comes
        // back unchanged.
        if (needChange) {
            url = url.replace(NetConfig.HOST, NetConfig.EXTRAHOST);
        }
        return url;
    }
}
