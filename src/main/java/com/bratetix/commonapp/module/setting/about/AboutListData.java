/*
 * Empty EventBus marker, posted when the about-list request finishes.
 */
package com.bratetix.commonapp.module.setting.about;

import java.io.Serializable;

public class AboutListData implements Serializable {

    public AboutListData() {
    }
}
