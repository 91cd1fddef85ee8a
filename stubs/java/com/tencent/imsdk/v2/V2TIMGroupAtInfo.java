// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// An "@" mention in a group conversation. The stand-in has no groups, so no conversation carries one.
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {

    public static final int AT_ME = 1;
    public static final int AT_ALL = 2;
    public static final int AT_ALL_AT_ME = 3;

    private final long seq;
    private final int atType;

    public V2TIMGroupAtInfo(long seq, int atType) {
        this.seq = seq;
        this.atType = atType;
    }

    public long getSeq() {
        return seq;
    }

    public int getAtType() {
        return atType;
    }
}
