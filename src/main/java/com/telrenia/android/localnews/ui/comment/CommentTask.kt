package com.telrenia.android.localnews.ui.comment

import android.app.Activity

/** Built by the news detail screen as it sets up its views (kind 1); the result is not kept. */
class CommentTask(private val activity: Activity, private val kind: Int) {
    // GUESS: the tree holds no body for this; only its call site
}
