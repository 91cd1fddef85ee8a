package com.ixvera.koreansocial.ui.bean;

public class RewardBean {
}
