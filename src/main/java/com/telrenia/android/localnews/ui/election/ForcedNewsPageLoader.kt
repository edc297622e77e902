/*
 * Forwards one news page to the view model's schedule feed at the position fixed when the object
 * is built.
 */
package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse

private class ForcedNewsPageLoader(
    private val viewModel: ElectionViewModel,
    private val position: Int
) {

    suspend fun load(pageResp: PageResponse<News>) {
        // processErr is true here, unlike NewsPageLoader.
        viewModel.applyScheduleFeed(pageResp = pageResp, position = position, processErr = true)
    }
}
