/*
 * Loads the user's blocked users and blocked media, refreshes the shared blocked-id lists and
 * their stored copies, and shows both kinds in one list in the activity. The two fetches run at
 * the same time on the IO dispatcher. Each writes its result into a field of this object, and
 * those fields are read only after both fetches finish. The builder then merges the two lists and
 * sorts them by update time, newest first. The result replaces everything in the activity's
 * adapter.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import app.api.ImmersiveReadRepository
import app.api.ApiClient as NewsApiClient
import app.util2.BlockUserHelper
import app.util2.MmkvHelper
import com.telrenia.android.localnews.network.rsp.BlockMediaListRsp
import com.telrenia.android.localnews.network.rsp.BlockUserListRsp
import com.telrenia.android.localnews.ui.settings.BlackListActivity.BlockedItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class BlackListLoadDataContinuation(private val activity: BlackListActivity) {
    /**
     * Set by the concurrent fetch coroutines. A null value means that fetch gave no list.
     */
    private var userResults: List<BlockUserListRsp>? = null
    private var mediaResults: List<BlockMediaListRsp>? = null

    suspend fun invokeSuspend() {
        // The refresh spinner stays on, and the list stays visible, until both fetches have
        // returned.
        activity.binding.refreshLayout.isRefreshing = true
        activity.progressView.visibility = View.GONE
        activity.emptyView.visibility = View.GONE
        activity.binding.recyclerView.visibility = View.VISIBLE

        // Blocked users and blocked media are loaded concurrently.
        coroutineScope {
            val deferredUserList = async(Dispatchers.IO) {
                userResults = DeferredUserListFetch().fetch()
            }
            val deferredMediaList = async(Dispatchers.IO) {
                mediaResults = DeferredMediaListFetch().fetch()
            }
            // Both fields are read below, so this point must wait for both child coroutines to
            // finish.
            awaitAll(deferredUserList, deferredMediaList)
        }

        activity.binding.refreshLayout.isRefreshing = false

        // The progress view is shown and the adapter is left as it was only when both lists are
        // null. If just one list is null, the other one still fills the list.
        if (userResults == null && mediaResults == null) {
            activity.progressView.visibility = View.VISIBLE
            activity.emptyView.visibility = View.GONE
            activity.binding.recyclerView.visibility = View.GONE
            return
        }

        // The build writes to persistent storage, so it runs on IO rather than on the main thread.
        val items = withContext(Dispatchers.IO) {
            SortedUserListBuilder(userResults, mediaResults).build()
        }

        val adapter = activity.adapter
        // The whole contents are replaced, so a full data-set notification is used.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        activity.updateEmptyState()
    }

    private class DeferredUserListFetch {
        suspend fun fetch(): List<BlockUserListRsp>? {
            val result = ImmersiveReadRepository.safeApiCall(NewsApiClient.service) { queryBlackUserList() }
            return result.response?.data?.list
        }
    }

    private class DeferredMediaListFetch {
        suspend fun fetch(): List<BlockMediaListRsp>? {
            val result = ImmersiveReadRepository.safeApiCall(NewsApiClient.service) { getBlackMediaList() }
            return result.response?.data?.list
        }
    }

    private class SortedUserListBuilder(
        private val userResults: List<BlockUserListRsp>?,
        private val mediaResults: List<BlockMediaListRsp>?
    ) {
        fun build(): List<BlockedItem> {
            // A list that is present fully replaces the matching global id list and its stored
            // array. A null result leaves the earlier ids alone. Entries without an id are left
            // out of the id list but still appear as items.
            userResults?.let { results ->
                val ids = results.mapNotNull { it.userId }
                val blockedUserIds = BlockUserHelper.blockUserIdList
                blockedUserIds.clear()
                blockedUserIds.addAll(ids)
                MmkvHelper.putArray("KEY_BLOCK_USER_ID_LIST", blockedUserIds)
            }

            mediaResults?.let { results ->
                val ids = results.mapNotNull { it.mediaId }
                val blockedMediaIds = BlockUserHelper.blockMediaIdList
                blockedMediaIds.clear()
                blockedMediaIds.addAll(ids)
                MmkvHelper.putArray("KEY_BLOCK_MEDIA_ID_LIST", blockedMediaIds)
            }

            val items = mutableListOf<BlockedItem>()
            // A missing update time counts as 0, so that entry sorts after every entry that has a
            // time.
            userResults?.forEach { items.add(BlockedItem.UserItem(it, it.updateTime ?: 0L)) }
            mediaResults?.forEach { items.add(BlockedItem.MediaItem(it, it.updateTime ?: 0L)) }

            return items.sortedWith(UpdateTimeComparator())
        }
    }

    // Newest update time first.
    private class UpdateTimeComparator : Comparator<BlockedItem> {
        override fun compare(a: BlockedItem, b: BlockedItem): Int {
            // The arguments are swapped to give descending order: times 300 and 100 put the 300
            // item first.
            return compareValues(b.time, a.time)
        }
    }
}
