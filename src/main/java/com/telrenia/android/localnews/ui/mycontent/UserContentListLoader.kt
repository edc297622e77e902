/*
 * Loads one page of a user's posts for UserReactionAndPostFragment and applies it to the
 * fragment's list. UserContentListLoader builds the query from the fragment's user id and
 * pageCursor, then fetches through safeApiCall with UserContentFetcher. It stores each returned
 * News in the fragment's newsRepository and collects the stored copies. It then switches to the
 * main dispatcher, where UserContentListUpdater replaces or extends the adapter items, advances
 * pageCursor and hasMore from the server's nextPage, and refreshes the list state. The fragment's
 * pageCursor is the shared state: it picks the page to request and tells the updater whether the
 * result is the first page.
 */
package com.telrenia.android.localnews.ui.mycontent

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.core.eventbus.OnUserPostAutoRefresh
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.safeApiCall

class UserContentListLoader(private val fragment: UserReactionAndPostFragment, private val isRefresh: Boolean) {
    suspend fun load(scope: CoroutineScope) {
        val map = HashMap<String, Any>()
        // user_id is sent only for a positive id, otherwise the request carries only page_no; an
        // id of exactly 0 is also what lets the updater post the auto-refresh event.
        if (fragment.getUserId() > 0) {
            map["user_id"] = fragment.getUserId()

        }
        map["page_no"] = fragment.pageCursor.toString()

        val result = safeApiCall(ImmersiveReadRepository) { api -> UserContentFetcher(map)(api) }

        val response = result.value
        val list = mutableListOf<News>()
        // A missing response, data or nextPage gives -1, which fails the updater's nextPage > 0
        // check and leaves pageCursor and hasMore as they were.
        val nextPage: Long = response?.data?.nextPage?.toLong()
            ?: -1
        response?.data?.list
            ?.let { _list ->
                for (news in _list) {
                    // Entries without an id of their own take the id of their post or election content
                    if (news.newsId == 0L) {
                        // If neither source has an id, the entry keeps 0 and is still stored and
                        // looked up under 0.
                        news.newsId = news.userContent?.newsId ?: news.electionContent?.newsId
                        ?: 0
                    }
                    // Store the news locally and list the stored copy
                    fragment.newsRepository.insertOrUpdateNews(news)
                    // Only entries the repository returns for that id are listed, so an entry the
                    // lookup misses is dropped from the page.
                    fragment.newsRepository.getNewsByNewsId(news.newsId)?.let {
                        list.add(it)
                    }
                }
            }


        withContext(Dispatchers.Main) {
            UserContentListUpdater(fragment, isRefresh, list, nextPage).update()
        }
    }

    class UserContentListUpdater(
        private val fragment: UserReactionAndPostFragment,
        private val isRefresh: Boolean,
        private val list: List<News>,
        private val nextPage: Long
    ) {
        fun update() {
            fragment.binding?.swipeRefresh?.isRefreshing = false
            fragment.getLoadMoreListener().isLoading = false
            // pageCursor is advanced only at the end of update, so a cursor of 1 here means the
            // first page was loaded: its items replace the adapter's, while later pages are
            // appended.
            if (fragment.pageCursor == 1L) {
                if (fragment.getUserId() == 0L && !isRefresh) {
                    var publishTime = 0L
                    list.firstOrNull()?.let { news ->
                        news.realPostContent?.let { publishTime = it.publishTime }
                        // Read after the post content, so when both are present the election
                        // publishTime wins; an empty list posts 0.
                        news.realElectionContent?.let { publishTime = it.publishTime }
                    }

                    EventViewModelProvider.getEventViewModel()?.post(false, OnUserPostAutoRefresh::class.java.name, OnUserPostAutoRefresh(publishTime))
                }
                fragment.getListAdapter().let {
                    it.items.clear()
                    it.items.addAll(list)
                    it.notifyDataSetChanged()
                }
            } else {
                fragment.getListAdapter().let {
                    it.items.addAll(list)
                    it.notifyDataSetChanged()
                }
            }
            if (nextPage > 0) {
                // Example: cursor 1 and nextPage 2 give hasMore true and cursor 2; if a later page
                // returns nextPage equal to the current cursor, hasMore becomes false.
                fragment.hasMore = if (fragment.pageCursor != nextPage) {
                    true
                } else {
                    false
                }
                fragment.pageCursor = nextPage
            }
            fragment.updateListState()
        }
    }

    class UserContentFetcher(private val map: HashMap<String, Any>) {
        suspend operator fun invoke(api: NewsApi): BaseResponse<PageResponse<News>> {
            return api.getUserContentList(map)
        }

    }
}
