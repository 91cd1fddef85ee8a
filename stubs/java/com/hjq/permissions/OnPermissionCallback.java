// Stand-in for XXPermissions (com.hjq.permissions, not served), written from the app's calls: the
// answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether some of them may no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
