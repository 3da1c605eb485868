package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts: scores with a fixed number of decimals, counts without any.
 */
public class NumberFormatter {

    /**
     * The decimal text value rounded to scale places, e.g. ("87.456", 2, HALF_UP) gives "87.46".
     * Text that is not a number is returned as it is ("" for null).
     */
    public static String formatFloat(String value, int scale, RoundingMode mode) {
        if (value == null) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(scale, mode).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The value rounded down to a whole number, without decimals: 9.6 gives "9".
     */
    public static String formatFloor(double value) {
        return String.valueOf((long) Math.floor(value));
    }
}
