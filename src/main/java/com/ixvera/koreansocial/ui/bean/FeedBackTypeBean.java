package com.ixvera.koreansocial.ui.bean;

/**
 * One complaint or feedback type; checked marks the chosen one.
 */
public class FeedBackTypeBean {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
