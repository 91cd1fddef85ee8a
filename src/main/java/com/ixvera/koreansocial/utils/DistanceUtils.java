package com.ixvera.koreansocial.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @Description 距离格式化: under a kilometre in metres ("350m"), from there in kilometres with one
 * decimal ("1.2km", "12km").
 */
public class DistanceUtils {
    private static final DistanceUtils INSTANCE = new DistanceUtils();

    private DistanceUtils() {
    }

    public static DistanceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 米转千米: 0 to 999 m -> "Nm"; 1000 m and more -> kilometres rounded to one decimal, without
     * a trailing ".0". Negative or invalid distances show "0m".
     */
    public String meterChangeKilometer(double meter) {
        if (Double.isNaN(meter) || Double.isInfinite(meter) || meter <= 0) {
            return "0m";
        }
        long meters = Math.round(meter);
        if (meters < 1000) {
            return meters + "m";
        }
        BigDecimal km = new BigDecimal(meter).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
        return km.stripTrailingZeros().toPlainString() + "km";
    }
}
