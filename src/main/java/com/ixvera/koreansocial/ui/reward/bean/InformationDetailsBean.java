package com.ixvera.koreansocial.ui.reward.bean;

public class InformationDetailsBean {
}
