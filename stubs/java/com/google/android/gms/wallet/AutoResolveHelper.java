/*
 * Stand-in for Google Pay's AutoResolveHelper (a billing service that is not rebuilt here), written
 * from the app's calls: the result code of a failed payment and its status.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    /** The status of a failed payment: always the unpaid answer, as no payment service is here. */
    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.CANCELED);
    }
}
