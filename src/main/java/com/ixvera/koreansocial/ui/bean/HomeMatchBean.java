package com.ixvera.koreansocial.ui.bean;

public class HomeMatchBean {
    public static class TagDetailsBean {
    }
}
