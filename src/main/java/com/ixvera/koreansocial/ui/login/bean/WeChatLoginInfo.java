package com.ixvera.koreansocial.ui.login.bean;

public class WeChatLoginInfo {
}
