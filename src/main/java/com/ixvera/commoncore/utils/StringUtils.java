package com.ixvera.commoncore.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @Description 字符串工具
 */
public class StringUtils {

    /** True for null or a zero-length string. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * A count for display: below 10000 the whole number ("523"), from 10000 on in units of 万 with
     * one decimal and a "w" ("12345" gives "1.2w", "20000" gives "2w").
     */
    public static String getWanStr(double num) {
        if (Math.abs(num) < 10000) {
            return String.valueOf((long) num);
        }
        BigDecimal wan = BigDecimal.valueOf(num)
                .divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros();
        return wan.toPlainString() + "w";
    }
}
