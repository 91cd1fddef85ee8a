// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// The text element of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
