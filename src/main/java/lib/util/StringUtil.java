/*
 * Small text helpers: an empty check, and decimal formatting with a DecimalFormat pattern.
 */
package lib.util;

import java.text.DecimalFormat;

public class StringUtil {

    public static boolean isEmptyOrNull(String str) {
        // A blank string such as " " is not empty here.
        return str == null || str.length() == 0;
    }

    /**
     * Formats a number with a DecimalFormat pattern, e.g. (12345 / 10000d, "0.0") gives "1.2".
     */
    public static String formatDecimal(double value, String pattern) {
        // DecimalFormat rounds half-even and uses the default locale's decimal separator.
        return new DecimalFormat(pattern).format(value);
    }
}
