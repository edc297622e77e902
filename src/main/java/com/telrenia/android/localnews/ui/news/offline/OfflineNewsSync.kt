package com.telrenia.android.localnews.ui.news.offline

import android.view.View
import adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository
import viewmodel.OfflineNewsViewModel

/*
 * The offline list's steps that its screen calls by name: the download, and keeping its rows in
 * step with the like, comment and download events, as the feeds' BaseOldFeedFragment does.
 */

private val OfflineNewsActivity.listAdapter: NewsFeedAdapter?
    get() = binding.listOfflineNews.adapter as? NewsFeedAdapter

/** Starts the offline download, as the settings screen's download button does. */
suspend fun OfflineNewsActivity.startDownload() {
    Offline.download(AppCoroutines.main())
}

/** Updates the reactions on the rows of the event's news. */
suspend fun OfflineNewsActivity.syncLikeShare(event: LikeShareEvent) {
    listAdapter?.let { adapter ->
        adapter.currentList.forEachIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem && model.news.newsId == event.news.newsId) {
                model.news.updateReactionInfo(event.news)
                adapter.notifyItemChanged(index, "like_share")
            }
        }
    }
}

/** Counts a new comment on the rows of its news. */
suspend fun OfflineNewsActivity.syncAddComment(event: AddCommentEvent) {
    listAdapter?.let { adapter ->
        adapter.currentList.forEachIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem && model.news.newsId == event.commentInfo.newId) {
                model.news.commentCountAdd(1)
                adapter.notifyItemChanged(index, "add_comment")
            }
        }
    }
}

/** Takes a deleted comment off its news' count. */
suspend fun OfflineNewsActivity.syncDelComment(event: DelCommentEvent) {
    listAdapter?.let { adapter ->
        adapter.currentList.forEachIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem && model.news.newsId == event.newsId) {
                model.news.commentCountAdd(-1)
                adapter.notifyItemChanged(index, "del_comment")
            }
        }
    }
}

/** The delete confirmation's action: the saved offline news are removed and the list empties. */
suspend fun OfflineNewsActivity.deleteOfflineNews() {
    DbNewsRepository.db.offlineNewsDao().clearOfflineNews()
    withContext(Dispatchers.Main) { listAdapter?.submitList(emptyList()) }
}

/**
 * The download ended (or failed): the progress panel goes, the download button is shown again and
 * the list shows the saved offline news.
 */
// GUESS: the tree holds no body for this; only its call site
suspend fun OfflineNewsActivity.handleOfflineState() {
    val rows = OfflineNewsViewModel.offlineRows()
    withContext(Dispatchers.Main) {
        binding.viewDownload.visibility = View.GONE
        binding.ivDownload.visibility = View.VISIBLE
        listAdapter?.submitList(rows)
    }
}
