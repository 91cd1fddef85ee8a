package com.ixvera.koreansocial.ui.bean;

import java.util.List;

/**
 * Call record carried in a custom IM message: who invited whom, and data, which is itself JSON
 * text holding a Message (call_type and so on).
 */
public class AVMessageInfo {

    private String inviter;
    private List<String> inviteeList;
    private String data;

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public List<String> getInviteeList() {
        return inviteeList;
    }

    public void setInviteeList(List<String> inviteeList) {
        this.inviteeList = inviteeList;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
