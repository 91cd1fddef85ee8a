/*
 * Holds one sign-in record with days, id, integralNumDay, signRewardDay and status as plain
 * Serializable fields, with no validation in any setter.
 */
package com.ixvera.koreansocial.ui.bean;

import java.io.Serializable;

public class SignBean implements Serializable {

    private String days;

    /**
     * A long that is 0 until set.
     */
    private long id;

    private String integralNumDay;

    private int signRewardDay;

    /**
     * An int that defaults to 0 until set; the setter accepts any value.
     */
    private int status;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntegralNumDay() {
        return integralNumDay;
    }

    public void setIntegralNumDay(String integralNumDay) {
        this.integralNumDay = integralNumDay;
    }

    public int getSignRewardDay() {
        return signRewardDay;
    }

    public void setSignRewardDay(int signRewardDay) {
        this.signRewardDay = signRewardDay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
