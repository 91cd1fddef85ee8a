/*
 * Holds one record line as four text fields with getters and setters and no logic.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One line of a money record (charges, income, withdrawals): sign is "+" or "-".
 */
public class PayRecorderBean {

    private String title;
    /**
     * sign is kept apart from changeMoney, so a line is shown as sign plus amount: "-" and "20"
     * give "-20".
     */
    private String sign;
    private String changeMoney;
    /**
     * createTime is text and is shown as given.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
