package com.ixvera.koreansocial.ui.bean;

/**
 * Message posted on RxBus between the video pages: type 0 asks for more videos, type 1 answers
 * with data, a List of HomeFollowBean.
 */
public class EventMessage {

    private int type;
    private Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
