/*
 * Clears the view model's temporary post cache after a UGC post succeeds.
 */
package com.telrenia.android.localnews.ui.post

internal fun ugcPostRefreshAction(activity: PostActivity) {
    activity.viewModel.clearTempPostCache()
}
