package com.ixvera.koreansocial.ui.reward.bean;

public class RewardBean {
    public static class RecordsBean {
    }
}
