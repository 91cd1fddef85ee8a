/*
 * Event carrying a payment type, set by the constructor but still publicly writable.
 */
package com.ixvera.koreansocial.ui.bean;

public class PaySuccessEvent {
    public PaySuccessEvent(int type){
        this.type = type;
    }
    public int type;
}
