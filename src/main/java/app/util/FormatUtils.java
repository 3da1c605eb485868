/*
 * Small formatting helpers: one shortens large counts with K and W suffixes, and one blends two
 * ARGB colors channel by channel with linear interpolation.
 */
package app.util;

import android.graphics.Color;


public class FormatUtils {

    public static String formatCount(long count) {
        // Negative counts are shown as 0. Counts below 1000 are shown in full, for example 999
        // gives "999".
        count = Math.max(0, count);
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Divides by 1000 and rounds to the nearest whole number before formatting. For
            // example, 1500 gives round(1.5) = 2, "2K", and 9600 gives round(9.6) = 10, "10K".
            return String.format("%sK", NumberFormatter.formatFloor(Math.round((double) count / 1000)));
        } else {
            // Counts from 10000 on are divided by 10000 and rounded. For example, 15000 gives
            // round(1.5) = 2, "2W", and 123456 gives round(12.3456) = 12, "12W".
            return String.format("%sW", NumberFormatter.formatFloor(Math.round((double) count / 10000)));
        }
    }

    public static int blendColor(float scale, int from, int to) {
        // The two ends return the input colors exactly, so no rounding applies at scale 0 or 1.
        if (scale == 1.0f) {
            return to;
        } else if (scale == 0.0f) {
            return from;
        }

        int min_r = Color.red(from);
        int min_b = Color.blue(from);
        int min_g = Color.green(from);
        int min_a = Color.alpha(from);
        int max_r = Color.red(to);
        int max_b = Color.blue(to);
        int max_g = Color.green(to);
        int max_a = Color.alpha(to);
        int distance_a = max_a - min_a;
        // Each channel moves from the from value toward the to value in proportion to scale, and
        // the cast cuts off the fraction. For example, red from 0 to 255 at scale 0.5 gives (int)
        // 127.5 = 127.
        int new_alpha = (int) (min_a + scale * distance_a);
        int new_r = (int) (min_r + (max_r - min_r) * scale);
        int new_g = (int) (min_g + (max_g - min_g) * scale);
        int new_b = (int) (min_b + (max_b - min_b) * scale);
        return Color.argb(new_alpha, new_r, new_g, new_b);
    }
}
