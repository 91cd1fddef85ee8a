package com.ixvera.koreansocial.ui.bean;

public class HomeBean {
    public static class HomeUserInfo {
    }
}
