/*
 * Clears the view model's temporary post cache once an election post succeeds.
 */
package com.telrenia.android.localnews.ui.post

internal
fun electionPostRefreshAction(activity: PostActivity) {
    activity.viewModel.clearTempPostCache()
}
