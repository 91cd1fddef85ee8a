/*
 * Holds one VIP plan for display and lets a caller mark a plan as chosen by its id.
 */
package com.ixvera.koreansocial.ui.bean;

import java.util.List;

/**
 * One VIP plan; checked marks the chosen one.
 */
public class VIPBean {

    private long id;
    private String title;
    private String remark;
    private String presentPrice;
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Checks the plan in beans whose id is id and returns it; null when there is none. */
    public static VIPBean checkById(List<VIPBean> beans, String id) {
        if (beans != null) {
            for (VIPBean bean : beans) {
                // The long id is turned into decimal text before the comparison, so id must match
                // it exactly: "7" finds plan 7, but "07" or " 7" does not, and a null id matches
                // none.
                if (String.valueOf(bean.getId()).equals(id)) {
                    // Only the first match is checked, and no other plan's checked flag is cleared
                    // here.
                    bean.setChecked(true);
                    return bean;
                }
            }
        }
        return null;
    }
}
