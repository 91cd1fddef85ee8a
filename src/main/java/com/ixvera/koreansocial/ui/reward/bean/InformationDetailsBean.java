/*
 * Plain data holder for one notice's detail: title, HTML body and creation time, each kept as a
 * string with no checks or conversion, and each null until set.
 */
package com.ixvera.koreansocial.ui.reward.bean;

/**
 * One notice in full: title, text (HTML) and date.
 */
public class InformationDetailsBean {

    private String particularsTitle;
    private String particulars;
    /**
     * Kept as text exactly as received; no date parsing happens here.
     */
    private String createTime;

    public String getParticularsTitle() {
        return particularsTitle;
    }

    public void setParticularsTitle(String particularsTitle) {
        this.particularsTitle = particularsTitle;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
