/*
 * Pairs a level name with its experience threshold as plain fields. level is text, while
 * empiricalValue is an int that defaults to 0 and can be compared directly.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One level (e.g. "LV12") and the experience it needs.
 */
public class LevelDetailsBean {

    private String level;
    private int empiricalValue;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getEmpiricalValue() {
        return empiricalValue;
    }

    public void setEmpiricalValue(int empiricalValue) {
        this.empiricalValue = empiricalValue;
    }
}
