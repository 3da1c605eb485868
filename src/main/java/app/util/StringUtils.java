package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return emptyIfNull(str);
    }

    /**
     * null 和字符串 "null" 都当作空串
     */
    public static String emptyIfValueNull(String str) {
        return str == null || "null".equalsIgnoreCase(str.trim()) ? "" : str;
    }

    /**
     * 去掉首尾空白；null 和 "null" 返回空串
     */
    public static String cleanString(String str) {
        return emptyIfValueNull(str).trim();
    }

    public static String clean(String str) {
        return trim(str);
    }

    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 还原反斜杠转义（\n \r \t \" \' \\），null 返回空串
     */
    public static String unescape(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\\' && i + 1 < str.length()) {
                char next = str.charAt(i + 1);
                switch (next) {
                    case 'n':
                        sb.append('\n');
                        i++;
                        continue;
                    case 'r':
                        sb.append('\r');
                        i++;
                        continue;
                    case 't':
                        sb.append('\t');
                        i++;
                        continue;
                    case '"':
                    case '\'':
                    case '\\':
                        sb.append(next);
                        i++;
                        continue;
                    default:
                        break;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean containsDigit(String str) {
        return str != null && NUMBER_PATTERN.matcher(str).find();
    }

    /**
     * 取出字符串里每一段连续数字，如 "A12B3" 得到 ["12", "3"]
     */
    public static List<String> extractNumbers(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        Matcher matcher = NUMBER_PATTERN.matcher(str);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * 数字读成中文，如 12 得到 "十二"，105 得到 "一百零五"
     */
    public static String toChineseNumber(int number) {
        if (number == 0) {
            return CHINESE_DIGITS[0];
        }
        if (number < 0) {
            return "负" + toChineseNumber(-number);
        }
        if (number >= 100000000) {
            int high = number / 100000000;
            int low = number % 100000000;
            return toChineseNumber(high) + "亿" + (low == 0 ? "" : (low < 10000000 ? CHINESE_DIGITS[0] : "") + lowerPart(low));
        }
        if (number >= 10000) {
            int high = number / 10000;
            int low = number % 10000;
            return toChineseNumber(high) + "万" + (low == 0 ? "" : (low < 1000 ? CHINESE_DIGITS[0] : "") + lowerPart(low));
        }
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(number);
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (digit == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(CHINESE_DIGITS[0]);
                pendingZero = false;
            }
            // 10-19 读作 "十"、"十一"，不读 "一十"
            if (!(digit == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(CHINESE_DIGITS[digit]);
            }
            sb.append(CHINESE_UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * 万、亿之后的部分：以 "十" 开头时补上 "一"
     */
    private static String lowerPart(int low) {
        String s = toChineseNumber(low);
        return s.startsWith(CHINESE_UNITS[1]) ? CHINESE_DIGITS[1] + s : s;
    }

    /**
     * 把每个数字字符换成中文数字，如 "A12" 得到 "A一二"
     */
    public static String replaceDigitsWithChinese(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(CHINESE_DIGITS[c - '0']);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String replaceDigitsWithChinese(int number) {
        return replaceDigitsWithChinese(String.valueOf(number));
    }

    /**
     * 数量显示：一万以下原样，以上以 "W"（万）为单位保留一位小数
     */
    @SuppressLint("DefaultLocale")
    public static String formatCount(long count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format("%.1fW", count / 10000f);
    }

    public static String formatCollectNumber(long count) {
        return formatCount(count);
    }

    /**
     * 角标数量：超过 99 显示 "99+"
     */
    public static String formatBadgeCount(int count) {
        if (count < 0) {
            return "0";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String formatHaveSomeNumber(int count) {
        return formatBadgeCount(count);
    }

    /**
     * 毫秒转 "mm:ss"，一小时以上 "h:mm:ss"
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
