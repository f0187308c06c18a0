/*
 * Update-check response carrying the new version, its download url and whether the update is
 * forced.
 */
package com.bratetix.commonapp.pojo.launcher;

import android.text.TextUtils;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AppUpdate extends ResponseResult {
    public String version;
    public String url;
    public String version_must; // 1 - 强制更新  0 - 正常更新
    public String update_content;
    public String weburl;//  版本更新的网址

    public String getWebUrl() {
        if (TextUtils.isEmpty(weburl)) {
            // An empty or null weburl is overwritten with url, so later calls and direct field
            // reads see the fallback too.
            weburl = url;
        }
        return weburl;
    }
}
