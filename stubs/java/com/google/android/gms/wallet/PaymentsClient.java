/*
 * Stand-in for Google Pay's client (com.google.android.gms.wallet, a billing service that is not
 * rebuilt here), written from the app's calls: the app only holds a field of this type.
 */
package com.google.android.gms.wallet;

public class PaymentsClient {
}
