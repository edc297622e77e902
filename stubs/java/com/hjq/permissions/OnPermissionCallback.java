// Stand-in for the XXPermissions library's result callback (com.hjq.permissions), which no
// registry here serves.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions granted; all is true when every one asked for was granted. */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** The permissions denied; never is true when the system will not ask again for one of them. */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
