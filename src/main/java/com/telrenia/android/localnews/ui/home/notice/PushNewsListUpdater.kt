/*
 * Turns a loaded News list into adapter rows on the main thread and finishes a load started by
 * PushNewsFragment. It reads the stored last-read id and the permission state, sets list and
 * empty-state visibility, and builds rows with a marker and an optional notice row. It then
 * replaces the adapter items, stops the spinner, runs any pending scroll and finally clears the
 * loading flag.
 */
package com.telrenia.android.localnews.ui.home.notice

import adapter.NoticeState
import android.app.NotificationManager
import android.content.Context
import androidx.core.view.isVisible
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV

internal class PushNewsListUpdater(
    private val fragment: PushNewsFragment,
    private val list: List<News>
) {
    suspend fun update() {
        // A failed read gives 0, which no news id matches, so no marker row is added.
        val lastReadNewsId = try {
            MMKV.defaultMMKV().decodeLong("key_last_read_news_id")
        } catch (e: Exception) {
            e.toString()
            0L
        }

        // With no context, permission is taken as accepted and no notice row is added.
        var hasAcceptPermission = true
        val context = fragment.context
        if (context != null) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            hasAcceptPermission = if (manager.areNotificationsEnabled()) {
                try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            } else {
                false
            }
        }
        if (list.isEmpty()) {
            if (!hasAcceptPermission) {
                // The list stays visible without permission so the notice row can still show above
                // the empty state.
                fragment.binding?.list?.isVisible = true
            } else {
                fragment.binding?.list?.isVisible = false
            }
            fragment.emptyStateBinding?.apply {
                root?.isVisible = true
            }
        } else {
            val firstNewsId = list[0].newsId
            try {
                // The newest id is saved for the next update: if it was 50 and the next list is
                // 52, 51, 50, the rows become 52, 51, LatestRecord, 50.
                MMKV.defaultMMKV().encode("key_last_read_news_id", firstNewsId)
            } catch (e: Exception) {
                e.toString()
            }
            fragment.binding?.list?.isVisible = true
            fragment.emptyStateBinding?.apply { root?.isVisible = false }
        }

        val items = ArrayList<NoticeState>()
        list.forEachIndexed { index, news ->
            if (news.newsId == lastReadNewsId) {
                // A match at index 0 means nothing newer arrived, so no marker is added.
                if (index != 0) {
                    items.add(NoticeState.LatestRecord())
                    items.add(NoticeState.PushNews(news))
                } else {
                    items.add(NoticeState.PushNews(news))
                }
            } else {
                items.add(NoticeState.PushNews(news))
            }
        }
        if (!hasAcceptPermission) {
            items.add(0, NoticeState.RecommendNewsNotice())
        }
        fragment.adapter?.run {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
        fragment.binding?.swipeRefresh?.isRefreshing = false
        val pendingScrollNewsId = fragment.pendingScrollNewsId
        if (pendingScrollNewsId > 0) {
            // Reset before scrolling so a later update does not repeat the scroll.
            fragment.pendingScrollNewsId = 0L
            fragment.scrollToNews(pendingScrollNewsId)
        }
        // Cleared last, so a load requested while the scroll suspends is still dropped.
        fragment.isLoadingPushNews = false
    }
}
