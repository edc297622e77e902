package com.telrenia.android.localnews.ui.settings

import com.hjq.permissions.OnPermissionCallback

// GUESS: the tree holds no body for this; only its call site (the albums row's request; onResume
// re-reads the row).
class MediaPermissionCallback(val activity: PermissionManagerActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {}
}
