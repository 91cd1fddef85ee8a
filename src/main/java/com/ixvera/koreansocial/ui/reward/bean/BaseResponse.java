package com.ixvera.koreansocial.ui.reward.bean;

/**
 * The server's answer envelope: code and msg; subclasses add data.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
