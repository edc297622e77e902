package app.news.home

import com.telrenia.android.localnews.core.eventbus.FollowChangedEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadReplyLikeSuccess
import com.telrenia.android.localnews.ui.home.MeFragment

// type 为 0 时处理回复点赞上传成功事件，否则处理关注事件
class MeEventHandler(
    private val fragment: MeFragment,
    private val type: Int
) : (Any) -> Unit {

    override fun invoke(event: Any) {
        when (type) {
            0 -> {
                // Type 0 must only get UpLoadReplyLikeSuccess and other types FollowChangedEvent; a
                // mismatch throws ClassCastException here.
                event as UpLoadReplyLikeSuccess
                fragment.replyLikeUpdated = true
            }
            else -> {
                event as FollowChangedEvent
                // MeFragment's own step for a follow change (its FollowChangedEvent observer's).
                fragment.bindUser()
            }
        }
    }
}
