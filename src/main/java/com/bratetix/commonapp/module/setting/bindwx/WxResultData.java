/*
 * Mutable event carrying the WeChat bind outcome text that BindWxActivity shows.
 */
package com.bratetix.commonapp.module.setting.bindwx;

import java.io.Serializable;

public class WxResultData implements Serializable {
    public String info;

}
