package com.ixvera.koreansocial.ui.login.bean;

/**
 * What WeChat sign-in gives back: the user's openId.
 */
public class WeChatLoginInfo {

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
