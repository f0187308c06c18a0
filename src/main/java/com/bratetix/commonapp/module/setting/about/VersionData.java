/*
 * Mutable EventBus payload with an update check's result: force flag, download URL, version and
 * notes.
 */
package com.bratetix.commonapp.module.setting.about;

import java.io.Serializable;

public class VersionData implements Serializable {
    public boolean force;
    public String apkUrl;
    public String webUrl;
    public String upversion;
    public String update_content;
    public VersionData(){}
}
