/*
 * Two distinct int constants, 1 and 2, used as message request codes.
 */
package com.ixvera.koreansocial.config;

/**
 * @Description 使用Handler的请求码
 */
public class HandlerCode {
    public static final int FACESENMESSAGE = 1;
    public static final int MONEYSETTING = 2;

}
