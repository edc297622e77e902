/*
 * Sends a favor request for one news item and reacts to its response. The favor flag picks the
 * request body: false sends NewsIdRequest(news, 1) and true sends ActionLambda2 with kind 20. In
 * both branches, the response's favorCount is written to UserManager and a FavorNewsEvent(2) is
 * posted.
 */
package adapter

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.FavorNewsResp
import app.api.UserManager
import app.callbacks2.ActionLambda2
import app.newsdetail.NewsIdRequest
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.model.News
import app.network.collectFlow
import app.network.requestFlow
import java.util.Objects
import viewmodel.events.EventViewModelProvider

class FavorNewsAction(
    private val favor:Boolean, private val news: News
) {
    suspend fun execute() {
        if (!favor) {
            collectFlow<NewsApi, FavorNewsResp>(ImmersiveReadRepository, requestFlow(ImmersiveReadRepository, NewsIdRequest(news, 1))) {
                UserManager.updateFavorCount(it.favorCount)
                Objects.toString(news)
                val event = FavorNewsEvent(2)
                // The safe call skips posting when no event view model is available, but the count
                // update above has already happened.
                EventViewModelProvider.getEventViewModel()
                    ?.post(false, FavorNewsEvent::class.java.name, event)

            }
        }else{
            collectFlow<NewsApi, FavorNewsResp>(ImmersiveReadRepository, requestFlow(ImmersiveReadRepository, ActionLambda2(kind=20, target = news))) {
                UserManager.updateFavorCount(it.favorCount)
                Objects.toString(news)
                val event = FavorNewsEvent(2)
                EventViewModelProvider.getEventViewModel()
                    ?.post(false, FavorNewsEvent::class.java.name, event)

            }
        }
    }
}
