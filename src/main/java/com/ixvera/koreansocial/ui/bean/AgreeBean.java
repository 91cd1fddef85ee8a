package com.ixvera.koreansocial.ui.bean;

import java.io.Serializable;

/**
 * One agreement (title and text) shown before registering. select marks it as accepted in the
 * list; Serializable because it is passed to AgreeActivity in a Bundle.
 */
public class AgreeBean implements Serializable {

    private String title;
    private String content;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
