/*
 * Holds an invitation's type and id as strings, with plain accessors and no checks.
 */
package com.ixvera.koreansocial.ui.bean;

public class InvitationBean {
    /**
     * Package-private fields, so code in this package can read them without the accessors.
     */
    String invitationType;
    String invitationId;


    public String getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(String invitationType) {
        this.invitationType = invitationType;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }
}
