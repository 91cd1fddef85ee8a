// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Base of a message's elements.
package com.tencent.imsdk.v2;

public class V2TIMElem {
}
