package com.ixvera.koreansocial.ui.bean;

public class ThreeListBean {
    public static class ThreeListItemBean {
    }
}
