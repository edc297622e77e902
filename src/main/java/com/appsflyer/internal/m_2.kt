package com.appsflyer.internal

import app.ui.binding.CommentInputBinding
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity

/**
 * Scrambled compiler-made Runnable of the app (not the SDK's); kind picks the body. Kind 6: after
 * the community guidelines are agreed to (app.comment.CommunityGuidelinesAgreeAction), posted
 * 500 ms on the comment input: the keyboard comes up on it (NewsCommentActivity.showKeyboard).
 * GUESS: the tree holds no body; the same step as com.amazon.aps.ads.util.adview.CommentKeyboardTask kind 4.
 */
class m_2(private val kind: Int, private val target: Any, private val arg: Any) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as NewsCommentActivity).showKeyboard((arg as CommentInputBinding).input)
        }
    }
}
