/*
 * Loads one page of a user's reactions for UserReactionAndPostFragment using a max_id cursor and
 * applies it to the fragment's list. UserReactionListLoader fetches through safeApiCall with
 * UserReactionFetcher and copies the returned UserContent items as they are, without the local
 * storage step the posts loader uses. UserReactionListUpdater then runs on the main dispatcher. It
 * sets privacyFlag, replaces or extends the adapter items, advances pageCursor and hasMore from
 * nextMaxId, and refreshes the list state.
 */
package com.telrenia.android.localnews.ui.mycontent

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.core.eventbus.OnUserReactionAutoRefresh
import com.telrenia.android.localnews.network.req.UserReactionListResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.UserContent
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.safeApiCall

class UserReactionListLoader(private val fragment: UserReactionAndPostFragment, private val isRefresh: Boolean) {
    suspend fun load(scope: CoroutineScope) {
        val map = HashMap<String, Any>()
        if (fragment.getUserId() > 0) {
            map["user_id"] = fragment.getUserId()

        }
        // The fragment's shared pageCursor is sent as max_id; the updater treats a cursor of 0 as
        // the first page.
        map["max_id"] = fragment.pageCursor.toString()

        val result = safeApiCall(ImmersiveReadRepository) { api -> UserReactionFetcher(map)(api) }

        val response = result.value
        val list = arrayListOf<UserContent>()
        // A missing response, data or nextMaxId gives -1, so the updater leaves the cursor and
        // hasMore unchanged.
        val nextMaxId: Long = response?.data?.nextMaxId ?: -1
        response?.data?.list?.let { _list ->
            list.addAll(_list)
        }

        withContext(Dispatchers.Main) {
            UserReactionListUpdater(fragment, response, isRefresh, list, nextMaxId).update()
        }
    }

    class UserReactionListUpdater(
        private val fragment: UserReactionAndPostFragment,
        private val response: BaseResponse<UserReactionListResponse<UserContent>>?,
        private val isRefresh: Boolean,
        private val list: ArrayList<UserContent>,
        private val nextMaxId: Long
    ) {
        fun update() {
            fragment.binding?.swipeRefresh?.isRefreshing = false
            fragment.getLoadMoreListener().isLoading = false
            // privacyFlag falls back to 0 when no data came back, and it is overwritten on every
            // update, appended pages included.
            fragment.privacyFlag = response?.data?.privacyFlag ?: 0
            // The first-page check here is against 0, not 1 as in the posts updater; a first page
            // replaces the adapter items and later pages are appended.
            if (fragment.pageCursor == 0L) {
                if (fragment.getUserId() == 0L && !isRefresh) {
                    // The first reaction's createTime is multiplied by 1000 for the event; an
                    // empty list or a null time posts 0.
                    val createTime = list.firstOrNull()?.createTime
                    EventViewModelProvider.getEventViewModel()?.post(false, OnUserReactionAutoRefresh::class.java.name,
                        OnUserReactionAutoRefresh((createTime ?: 0) * 1000)
                    )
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
            if (nextMaxId > 0) {
                // Example: cursor 0 and nextMaxId 57 give hasMore true and cursor 57; a later
                // nextMaxId equal to 57 sets hasMore false.
                fragment.hasMore = if (fragment.pageCursor != nextMaxId) {
                    true
                } else {
                    false
                }
                fragment.pageCursor = nextMaxId
            }
            fragment.updateListState()
        }
    }

    class UserReactionFetcher(private val map: HashMap<String, Any>) {
        suspend operator fun invoke(api: NewsApi): BaseResponse<UserReactionListResponse<UserContent>> {
            return api.getUserReactionList(map)
        }

    }
}
