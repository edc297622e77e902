/*
 * Dismisses the held clean-cache dialog, if there is one.
 */
package com.telrenia.android.localnews.ui.settings

fun AppSettingActivity.dismissCleanCacheCoroutine() {
    cleanCacheDialog?.dismissAllowingStateLoss()
}
