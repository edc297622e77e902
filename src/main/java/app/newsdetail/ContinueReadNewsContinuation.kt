/*
 * Resets the detail view model for continued reading. It loads the election candidate once if
 * isElectionOn allows it, swaps currentNews for editor-choice news, waits for the shorts video
 * load, and then empties favoredIds and the posted news list.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.editorchoice.EditorChoiceReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun NewsDetailViewModel.continueReadNews(
    news: News,
    scope: CoroutineScope
) {
    news.newsId

    if (androidx.work.j_2.isElectionOn() && electionCandidate == null) {
        val id = news.newsId
        electionCandidate = getElection(id)
    }
    currentNews = EditorChoiceReq.getEditorChoiceNews(true)
    val videoDeferred = scope.async {
        shortsVideo = loadShortsVideos()
    }

    // join suspends until shortsVideo has been assigned, so the list reset below always comes
    // after the video load.
    videoDeferred.join()

    favoredIds.clear()
    newsList.postValue(emptyList())
}
