/*
 * Callbacks reporting a payment's outcome as success, cancellation or error.
 */
package com.ixvera.koreansocial.utils;

public interface PayResultListener {
    void onPaySuccess();

    void onPayCancel();

    void onPayError();
}
