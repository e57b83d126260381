package com.beltetix.parkinglot.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 描述：字符串工具（判空、手机号/身份证/车牌校验、金额和倒计时格式化）
 */
public final class StringUtil {

    /**
     * Mainland mobile number: 1, then 3-9, then 9 more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 18-character ID-card number: 17 digits, then a digit or X.
     */
    private static final Pattern ID = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Plate: province character, issuing-office letter, then 5 letters/digits (ordinary plate) or
     * 6 for new-energy plates (D/F then a letter or digit and 4 digits, or 5 digits then D/F).
     */
    private static final Pattern LICENSE_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z]"
                    + "([A-Z0-9]{5}|[DF][A-Z0-9]\\d{4}|\\d{5}[DF])$");

    private StringUtil() {
    }

    /**
     * true for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isId(String id) {
        return id != null && ID.matcher(id).matches();
    }

    /**
     * Letters may be typed in either case.
     */
    public static boolean isLicensePlate(String plate) {
        return plate != null && LICENSE_PLATE.matcher(plate.toUpperCase(Locale.ROOT)).matches();
    }

    /**
     * Two decimal places, e.g. 3 → "3.00", 2.5 → "2.50", 1.236 → "1.24".
     */
    public static String twoDecimalPoint(double value) {
        String text = String.format(Locale.US, "%.2f", value);
        // A tiny negative value rounds to "-0.00"; show it as zero.
        return "-0.00".equals(text) ? "0.00" : text;
    }

    /**
     * Remaining time as "HH:mm:ss"; hours are not capped at 24, e.g. 90061000 ms → "25:01:01".
     * Negative values give "00:00:00".
     */
    public static String getHours(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
