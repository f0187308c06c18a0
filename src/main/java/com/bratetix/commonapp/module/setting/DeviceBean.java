/*
 * Gson target carrying only the result code and message strings, both read-only.
 */
package com.bratetix.commonapp.module.setting;

/**
 * Answer of v2/yindex/set_master_device.
 */
public class DeviceBean {
    private String api_code;
    private String api_msg;

    public String getApi_code() {
        return api_code;
    }

    public String getApi_msg() {
        return api_msg;
    }
}
