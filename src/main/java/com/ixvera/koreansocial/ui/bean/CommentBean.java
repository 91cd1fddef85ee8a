package com.ixvera.koreansocial.ui.bean;

public class CommentBean {
    public static class SecondaryComment {
    }
}
