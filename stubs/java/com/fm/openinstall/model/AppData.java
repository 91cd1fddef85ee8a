// Stand-in for OpenInstall (install attribution; not served): the data an install was attributed with.
package com.fm.openinstall.model;

public class AppData {

    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    /** The invitation's custom data as JSON text; "" when there is none. */
    public String getData() {
        return data;
    }
}
