package com.ixvera.koreansocial.ui.bean;

/**
 * One price, in coins, that can be set for calls.
 */
public class PriceSettingBean {

    private int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
