package com.amazon.aps.ads.util.adview

import app.ui.binding.CommentInputBinding
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity

/**
 * Compiler-made Runnable of the app (not the ad SDK's); kind picks the body. Kind 4:
 * the comment input's community-guidelines step (app.comment.CommunityGuidelinesAction kind 0, and
 * CommunityGuidelinesAgreeAction once they are agreed to), posted 500 ms on the input: the keyboard
 * comes up on the comment input
 * (NewsCommentActivity.showKeyboard). GUESS: the tree holds no body; showKeyboard is the
 * activity's only step that acts on the input once it is shown.
 */
class CommentKeyboardTask(private val kind: Int, private val target: Any, private val arg: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as NewsCommentActivity).showKeyboard((arg as CommentInputBinding).input)
        }
    }
}
