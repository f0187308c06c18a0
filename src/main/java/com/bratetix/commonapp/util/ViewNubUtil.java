/*
 * Turns a decimal number string into a short display label, using k for thousands in one method
 * and 万 or 亿 in the other, and rounds half up. Both methods parse with BigDecimal, so a null or
 * non-numeric string throws instead of giving a default.
 */
package com.bratetix.commonapp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ViewNubUtil {

    public static String setNumPiaoK(String num) {
        StringBuffer stringBuffer = new StringBuffer();

        BigDecimal bigDecimal3 = new BigDecimal("1000");
        BigDecimal bigDecimal = new BigDecimal("10000");

        BigDecimal bigDecimal1 = new BigDecimal("100000000");

        BigDecimal bigDecimalNum = new BigDecimal(num);
        BigDecimal bigDecimalNum2 = new BigDecimal(num);
        DecimalFormat format = new DecimalFormat("0.0");
        //设置数据的显示方式，四舍五入
        format.setRoundingMode(RoundingMode.HALF_UP);

        // Values below 1000, negatives included, are printed as parsed. Otherwise 12345 divides
        // exactly by 1000 to 12.345 and formats as "12.3k", and 1250 becomes "1.3k" under HALF_UP.
        if (bigDecimalNum.compareTo(bigDecimal3) == -1) {
            stringBuffer.append(bigDecimalNum.toString());
        } else {
            stringBuffer.append(format.format(bigDecimalNum2.divide(bigDecimal3)));
            stringBuffer.append("k");
        }

        if (stringBuffer.length() == 0) {
            return "0";
        } else {
            return stringBuffer.toString();
        }
    }

    public static String setNumWan(String num) {
        StringBuffer stringBuffer = new StringBuffer();

        BigDecimal bigDecimal3 = new BigDecimal("1000");
        BigDecimal bigDecimal = new BigDecimal("10000");

        BigDecimal bigDecimal1 = new BigDecimal("100000000");

        BigDecimal bigDecimalNum = new BigDecimal(num);
        BigDecimal bigDecimalNum2 = new BigDecimal(num);
        DecimalFormat format = new DecimalFormat("0.00");
        //设置数据的显示方式，四舍五入
        format.setRoundingMode(RoundingMode.HALF_UP);

        // Values below 10000, negatives included, are returned as parsed.
        if (bigDecimalNum.compareTo(bigDecimal) == -1) {
            stringBuffer.append(bigDecimalNum.toString());
        } else if (bigDecimalNum.compareTo(bigDecimal) == 0 && bigDecimalNum.compareTo(bigDecimal) == 1 || bigDecimalNum.compareTo(bigDecimal1) == -1) {
            stringBuffer.append(format.format(bigDecimalNum2.divide(bigDecimal)));
            stringBuffer.append("万");
        } else if (bigDecimalNum.compareTo(bigDecimal1) == 0 || bigDecimalNum.compareTo(bigDecimal1) == 1) {
            stringBuffer.append(format.format(bigDecimalNum2.divide(bigDecimal1)));
            stringBuffer.append("亿");
        }

        if (stringBuffer.length() == 0) {
            return "0";
        } else {
            return stringBuffer.toString();
        }
    }

}
