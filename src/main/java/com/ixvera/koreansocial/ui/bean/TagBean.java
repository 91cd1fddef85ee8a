package com.ixvera.koreansocial.ui.bean;

/**
 * One entry of a server list shown in a picker: name, or areacName for places.
 */
public class TagBean {

    private String name;
    private String areacName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreacName() {
        return areacName;
    }

    public void setAreacName(String areacName) {
        this.areacName = areacName;
    }
}
