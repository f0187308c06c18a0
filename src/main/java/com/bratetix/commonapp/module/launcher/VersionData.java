package com.bratetix.commonapp.module.launcher;

import java.io.Serializable;

/**
 * Update-check data: description, target version, force flag, APK and web addresses.
 */
public class VersionData implements Serializable {

    public String update_content;//APK描述
    public String upversion;//需要升级到的版本
    public boolean force;//是否强制更新
    public String apkUrl;//APK下载地址
    public String webUrl;//网页地址


}
