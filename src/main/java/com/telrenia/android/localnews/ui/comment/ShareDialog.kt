package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The share menu of a comment's reply list (RepliesListActivity's menu action:
 * `ShareDialog.Builder.create(activity).apply { ... }.build().show(...)`).
 * GUESS: the tree holds no body for this; only its call site. It offers no save, hide or report
 * entries here (the caller switches them off); the share hands the news's share URL to the
 * system's share sheet, and nothing when there is none.
 */
class ShareDialog : DialogFragment() {

    var newsId: Long? = null
    var shareUrl: String? = null
    var commentId: Long = -1L
    var replyObjType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = shareUrl
        if (url != null) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(send, null))
        }
        dismissAllowingStateLoss()
    }

    class Builder(val activity: Activity) {
        var showSave = true
        var showHide = true
        var showReport = true
        var newsId: Long? = null
        var shareUrl: String? = null
        var commentId: Long = -1L
        var replyObjType: Int = 0

        fun build(): ShareDialog = ShareDialog().also {
            it.newsId = newsId
            it.shareUrl = shareUrl
            it.commentId = commentId
            it.replyObjType = replyObjType
        }

        companion object {
            @JvmStatic
            fun create(activity: Activity): Builder = Builder(activity)
        }
    }
}
