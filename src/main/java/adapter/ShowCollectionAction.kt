/*
 * Requests a news item's collection state with an ActionHandler of kind 17. It stores the
 * response's isFavor in news.collection and then redraws the action binding from that value.
 */
package adapter

import app.api.ImmersiveReadRepository
import app.callbacks2.ActionHandler
import app.ui.binding.ItemNewsActionBinding
import com.telrenia.android.localnews.model.News
import app.network.collectFlow
import app.network.requestFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowCollectionAction(private val news:News,
                           private val adapter:VideoPagerAdapter,
                           private val holder:ItemNewsActionBinding) {
    suspend fun execute() {
        collectFlow(ImmersiveReadRepository, requestFlow(ImmersiveReadRepository, ActionHandler(kind=17, target = news))) {
            val selected = it.isFavor
            news.collection = selected
            // bindCollectionState updates views, so it runs on the main dispatcher whatever thread
            // collects the flow.
            withContext(Dispatchers.Main) {
                adapter.bindCollectionState(news,holder)
            }
        }
    }
}
