package com.telrenia.android.localnews.ui.mycontent

private suspend fun UserReactionAndPostFragment.contentRefreshLambda() {
    // Redraws every row; the item list itself is left unchanged.
    adapter.notifyDataSetChanged()
}
