/*
 * Stand-in for Google Pay's payment result (a billing service that is not rebuilt here), written
 * from the app's calls. No payment is ever made, so a result intent never carries payment data.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {

    /** The payment in a result intent; null: this stand-in never pays. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String toJson() {
        return null;
    }
}
