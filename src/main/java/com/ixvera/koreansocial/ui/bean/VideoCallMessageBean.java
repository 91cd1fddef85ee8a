package com.ixvera.koreansocial.ui.bean;

/**
 * One line of the text chat shown during a video call.
 */
public class VideoCallMessageBean {

    private String name;
    private String level;
    private String msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
