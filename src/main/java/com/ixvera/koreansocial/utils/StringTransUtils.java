package com.ixvera.koreansocial.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * @Description 数字字符串转换: amounts arrive as strings such as "100.00"; whole numbers are shown
 * without decimals ("100"), others without trailing zeros ("12.50" -> "12.5").
 */
public class StringTransUtils {

    /**
     * "100.00" -> "100", "12.50" -> "12.5", null or "" -> "0"; text that is no number is returned
     * unchanged.
     */
    public static String stringTransInt(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "0";
        }
        String trimmed = value.trim();
        try {
            BigDecimal number = new BigDecimal(trimmed);
            if (number.signum() == 0) {
                return "0";
            }
            return number.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
