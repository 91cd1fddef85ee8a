// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Offline push settings of a message; the stand-in pushes nothing.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
