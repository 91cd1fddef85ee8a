/*
 * Holds a notice as three text fields with getters and setters and no logic. title, info and
 * content are kept apart, and each is null until set.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One system notice.
 */
public class SystemMessageBean {

    private String title;
    private String info;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
