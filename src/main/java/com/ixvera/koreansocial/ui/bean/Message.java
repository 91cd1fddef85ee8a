/*
 * Holds a business id, a version number and a call type as plain fields with matching accessors.
 */
package com.ixvera.koreansocial.ui.bean;

public class Message {

    private String businessID;

    private int version;

    /**
     * Uses an underscored name, mirrored by getCall_type and setCall_type, and defaults to 0 until
     * set.
     */
    private int call_type;


    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCall_type() {
        return call_type;
    }

    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }
}
