package com.ixvera.koreansocial.pop.bean;

public class ReplyBean {
}
