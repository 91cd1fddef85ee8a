package com.ixvera.koreansocial.utils;

import java.math.BigDecimal;

/**
 * @Description Google Pay 支付工具: amounts are handled in cents
 */
public class PaymentsUtil {

    /** Cents in one currency unit, for turning unit prices into cents and back. */
    public static final BigDecimal CENTS_IN_A_UNIT = new BigDecimal(100);
}
