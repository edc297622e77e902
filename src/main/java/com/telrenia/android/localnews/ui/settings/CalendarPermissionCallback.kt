package com.telrenia.android.localnews.ui.settings

import com.hjq.permissions.OnPermissionCallback

// GUESS: the tree holds no body for this; only its call site (the calendar row's request; onResume
// re-reads the row).
class CalendarPermissionCallback(val activity: PermissionManagerActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {}
}
