// Stand-in for Tencent's QQ sign-in SDK (not served; no sign-in service is rebuilt): the QQ profile
// reader. Callers only hold a field of this type, so it has no members.
package com.tencent.connect;

public class UserInfo {
}
