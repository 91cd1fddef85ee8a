// Stand-in for OpenInstall (install attribution; not served): the data an install was attributed with.
package com.fm.openinstall.model;

public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    /** The invitation's custom data as JSON text; "" when there is none. */
    public String getData() {
        return data;
    }
}
