/*
 * Reacts to a delete event by removing the list item whose news id and object type both match the
 * event, then refreshing the adapter and the list state.
 */
package com.telrenia.android.localnews.ui.mycontent

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserReactionAndPostFragment.delUserContentHandler(it: DelUserContentEvent) {
    // Only page type 0 reacts; other pages ignore the event.
    if (pageType != 0) {
        return
    }
    val index = run {
        getListAdapter().items.indexOfFirst { item ->
            item is News && item.newsId == it.newsId && item.objType == it.objType
        }
    }

    // No matching item means nothing to remove.
    if (index == -1) {
        return
    }
    getListAdapter().items.removeAt(index)
    getListAdapter().notifyDataSetChanged()
    updateListState()
}
