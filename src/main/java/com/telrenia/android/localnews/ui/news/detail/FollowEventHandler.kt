package com.telrenia.android.localnews.ui.news.detail

import com.telrenia.android.localnews.core.eventbus.FollowEvent

/** The shown news' media was (un)followed somewhere: the screen's follow state follows it. */
class FollowEventHandler(private val activity: NewsDetailActivity) : (FollowEvent) -> Unit {
    override fun invoke(event: FollowEvent) {
        val news = activity.news ?: return
        if (news.mediaId == event.mediaId) {
            activity.isFollowed = event.isFollow
        }
    }
}
