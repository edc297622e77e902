/*
 * Sends an election post for a city and reports the result on the view model's electionDetailData
 * as a success flag paired with the returned detail. When the reply carries news, that news is
 * saved through the pager and read back. The saved copy is then broadcast and kept for the success
 * tip before success is posted.
 */
package app.post

import app.api.ImmersiveReadRepository
import app.popup.PostSuccessTipPop
import app.network.safeApiCall as withApi
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.ElectionPostContentReq
import ui.ElectionFaction
import viewmodel.events.EventViewModelProvider
import java.util.UUID

class ElectionPostStarter(
    private val content: String,
    private val city: City,
    private val user: ElectionFaction,
    private val viewModel: PostViewModel
) {

    suspend fun start() {
        val liveData = viewModel.electionDetailData
        // A new random id is made for each call to start.
        val reqId = UUID.randomUUID().toString()
        val req = ElectionPostContentReq(
            content,
            city.stateName,
            city.cityName,
            city.serviceCityId,
            user.name,
            city.lat.toString(),
            city.lng.toString(),
            reqId
        )
        val result = withApi(ImmersiveReadRepository) {
            postElectionContent(req)
        }
        val detail = result.response?.data
        // A missing response, a non-ok code or null data all count as failure and post false with
        // no detail.
        if (result.response?.isCodeOk() != true || detail == null) {
            liveData.postValue(Pair(false, null))
            return
        }

        val news = detail.news
        if (news == null) {
            liveData.postValue(Pair(true, detail))
            return
        }

        // Store the posted news locally, then reload it to publish the saved copy
        news.newsId = news.realElectionContent?.newsId ?: 0L
        // The id set just above is the key the saved copy is read back with; it is 0 when there is
        // no real election content.
        viewModel.pager.value.insertOrUpdateNews(news)
        val dbNews = viewModel.pager.value.getNewsByNewsId(news.newsId)
        if (dbNews != null) {
            dbNews.electionContent = dbNews.realElectionContent
            EventViewModelProvider
                .getEventViewModel()
                ?.post(
                    false,
                    PostElectionContentEvent::class.java.name,
                    PostElectionContentEvent(dbNews)
                )
            PostSuccessTipPop.pendingNews = dbNews
        }

        liveData.postValue(Pair(true, detail))
    }
}
