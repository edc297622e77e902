package com.telrenia.android.localnews.ui.home.news

import android.view.View
import com.telrenia.android.localnews.network.rsp.ListenNewsInfo
import com.telrenia.android.localnews.service.AudioService

/** The listen list's end: the next page, while there is one and no load runs. */
class LoadMoreCallback(private val activity: ListenNewsActivity) : () -> Unit {
    override fun invoke() {
        if (activity.hasMore && !activity.isLoading) activity.loadData(false)
    }
}

/** A tap on a listen entry opens its detail. */
class BreakingItemClick(private val activity: ListenNewsActivity, private val info: ListenNewsInfo) : (View) -> Unit {
    override fun invoke(view: View) = ListenNewsDetailActivity.start(activity, info.id, info.dayTime, info.type)
}

class HeadlineItemClick(private val activity: ListenNewsActivity, private val info: ListenNewsInfo) : (View) -> Unit {
    override fun invoke(view: View) = ListenNewsDetailActivity.start(activity, info.id, info.dayTime, info.type)
}

/** An entry's play button: reads the entry's news aloud, or pauses and goes on when it plays already. */
class BreakingPlayClick(
    private val activity: ListenNewsActivity,
    private val holder: ListenNewsActivity.ListenNewsViewHolder,
    private val info: ListenNewsInfo
) : (View) -> Unit {
    override fun invoke(view: View) = playOrPause(activity, holder, info)
}

class HeadlinePlayClick(
    private val activity: ListenNewsActivity,
    private val holder: ListenNewsActivity.ListenNewsViewHolder,
    private val info: ListenNewsInfo
) : (View) -> Unit {
    override fun invoke(view: View) = playOrPause(activity, holder, info)
}

private fun playOrPause(activity: ListenNewsActivity, holder: ListenNewsActivity.ListenNewsViewHolder, info: ListenNewsInfo) {
    if (holder.isPlaying(info)) {
        AudioService.togglePause(activity)
    } else {
        AudioService.play(activity, info.id, info.dayTime, info.type, info.list ?: emptyList())
    }
}
