/*
 * Calls the fragment's scrollToReplyComment 500 ms later through the list view, and does nothing
 * if the binding or list is null.
 */
package app.comment

import app.ui.binding.RefreshListBinding
import com.telrenia.android.localnews.ui.comment.CommentListFragment

suspend fun scrollToComment(fragment: CommentListFragment) {
    (fragment.binding as RefreshListBinding?)?.let {
        it.list?.postDelayed({
            fragment.scrollToReplyComment()
        }, 500)
    }
}
