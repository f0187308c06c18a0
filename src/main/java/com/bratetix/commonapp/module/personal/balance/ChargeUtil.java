/*
 * Maps a mode string onto static flags in Constant and returns whether the string was recognised.
 * A false return means no flag was touched, so callers can detect an unknown mode.
 */
package com.bratetix.commonapp.module.personal.balance;

import com.bratetix.commonapp.config.Constant;

public class ChargeUtil {

    /**
     * "sdk" clears WXH5PAY and "h5" sets it, while "mini" sets WXMINIPAY and leaves WXH5PAY alone.
     * Null or any other value changes nothing and returns false.
     */
    public static boolean notifyWxChargeUse(String useWay) {
        if ("sdk".equals(useWay)) {
            Constant.WXH5PAY = false;
            return true;
        } else if ("h5".equals(useWay)) {
            Constant.WXH5PAY = true;
            return true;
        } else if ("mini".equals(useWay)) {
            Constant.WXMINIPAY = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Follows the same scheme for ALIH5PAY, but has no "mini" case, so "mini" returns false here.
     */
    public static boolean notifyAliChargeUse(String useWay) {
        if ("sdk".equals(useWay)) {
            Constant.ALIH5PAY = false;
            return true;
        } else if ("h5".equals(useWay)) {
            Constant.ALIH5PAY = true;
            return true;
        } else {
            return false;
        }
    }
}
