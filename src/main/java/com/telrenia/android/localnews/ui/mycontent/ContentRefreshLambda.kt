/*
 * Tells the fragment's list adapter to redraw all of its rows.
 */
package com.telrenia.android.localnews.ui.mycontent

internal suspend fun UserReactionAndPostFragment.contentRefreshLambda() {
    getListAdapter().notifyDataSetChanged()
}
