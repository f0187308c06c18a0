/*
 * Shortens a numeric count string for display by dividing it into 亿 or into w/百万 units according
 * to how many characters it has. Shorter strings and strings that fail to parse come back without
 * a suffix.
 */
package com.bratetix.commonapp.util;

import android.text.TextUtils;

import lib.util.StringUtil;

public class NumberFixUtil {
    public static final String fixWan(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        // Length stands in for magnitude: 9 or more characters means at least 100000000 for a
        // plain positive integer, so "123456789" becomes 1.23456789 formatted with "0.0" plus 亿.
        if (count.length() > 8) {
            // If parsing fails, count still holds the input string and is returned unchanged with
            // no suffix.
            try {
                count = StringUtil.formatDecimal(Long.parseLong(count) / 100000000d, "0.0");
                count += "亿";
            } catch (Exception e) {

            }
            return count;
        }
        if (count.length() > 4) {
            try {
                count = StringUtil.formatDecimal(Long.parseLong(count) / 10000d, "0.0");
                count += "w";
            } catch (Exception e) {

            }
            return count;
        }
        return count;
    }

    public static final String fixBaiwan(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        if (count.length() > 8) {
            try {
                count = StringUtil.formatDecimal(Long.parseLong(count) / 100000000d, "0.00");
                count += "亿";
            } catch (Exception e) {

            }
            return count;
        }
        // Only strings of 7 or 8 characters reach here, so "2500000" gives 2.5 formatted with
        // "0.00" plus 百万, while strings of 5 or 6 characters are returned unchanged.
        if (count.length() > 6) {
            try {
                count = StringUtil.formatDecimal(Long.parseLong(count) / 1000000d, "0.00");
                count += "百万";
            } catch (Exception e) {

            }
            return count;
        }
        return count;
    }
}
