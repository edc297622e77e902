/*
 * Routes a callback to CommentNoticeFragment by the constructor id: 0 casts the argument to View
 * and refetches notices with true; any other id casts it to AcceptLocalNoticeEvent and removes
 * recommended notices. Both return Unit.
 */
package app.notice

import android.view.View
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment

class CommentNoticeClickListener(val fragment: CommentNoticeFragment, val id: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any
    {
        when (id) {
            0 -> {
                it as View
                fragment.fetchNotices(true)
            }
            else -> {
                it as AcceptLocalNoticeEvent
                fragment.removeRecommendNotices()
            }
        }
        return Unit
    }
}
