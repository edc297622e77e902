/*
 * Builds the list of videos shown beside a selected video. Each fetched page is saved, its token
 * drives the cursor and finished flag, and click records are reported. The list is then rebuilt
 * from related news in the database, blocked items are dropped, YouTube links are routed to a web
 * view and others to ExoPlayer, and the selected video is put first when it is stored.
 */
package ui.video

import com.telrenia.android.localnews.model.News
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.callbacks2.ClickEventLambda
import app.news.view.NewsFeedViewModel
import app.util2.BlockUserHelper
import app.video.VideoItem
import app.video.VideoType
import com.telrenia.android.localnews.model.DetailNewsReqRecord
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsLoadService
import com.telrenia.android.localnews.network.req.PageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class RecommendVideoViewModel : NewsFeedViewModel() {
    val newsFeedLiveData = MutableLiveData<List<VideoItem>>()

    /**
     * The paging state, the running load and the load under the names VideoSingleDetailFragment
     * uses (NewsFeedViewModel's finished and job; RelateNewsViewModel's loadNewsFeed does the same).
     */
    val isLoadEnabled: Boolean get() = finished
    /**
     * Reads and writes pass straight to the inherited job, so both names always refer to the same
     * Job.
     */
    var loadJob: Job?
        get() = job
        set(value) { job = value }

    /**
     * Runs one load on the caller's coroutine; the result arrives through newsFeedLiveData, not
     * through a return value.
     */
    suspend fun fetchNewsFeed(newsId: Long) = LoadNewsFeedCoroutine(this, newsId).run()

    /**
     * Stores the fetched page (if any), then posts the cached related videos
     * with the selected video placed first.
     */
    suspend fun newsFeed(
        rsp: PageResponse<News>?,
        newsId: Long,
    ) {
        if (rsp != null) {
            // The repository load for this id runs only while no cursor has been stored yet.
            if (TextUtils.isEmpty(cursor)) {
                repository.loadNewsByType(newsId)
            }

            // An empty token clears finished and leaves the cursor unchanged; a non-empty token
            // sets finished and becomes the next cursor.
            if (TextUtils.isEmpty(rsp.token)) {
                finished = false
            } else {
                finished = true
                cursor = rsp.token
            }

            // Each item is tagged as a video, with its media id as newsType, then saved, and it
            // yields a record linking it to the selected id; a null list skips both saving and
            // reporting.
            val recordList = rsp.list?.map { news ->
                news.newsType = news.mediaId.toString()
                news.type = "video"
                repository.insertOrUpdateNews(news)

                DetailNewsReqRecord(news.newsId, newsId, "video", news.resId)
            }
            if (recordList != null) {
                repository.reportNewsClick(recordList)
            }
        }

        // The list comes from the database, not from rsp, so it covers earlier pages and also the
        // null case after a failed first load.
        val list = db.newsDao().loadRelatedNews(newsId).filterNot { news ->
            val blockedUserIds = BlockUserHelper.getBlockedUserIds()
            BlockUserHelper.isNewsBlocked(news)
        }

        val videoList = mutableListOf<VideoItem>()

        list.map { news ->
            if (news.newsId != newsId) {
                if (news.videoId.contains("www.youtube")) {
                    videoList += VideoItem(news = news, videoType = VideoType.WEBVIEW)
                } else {
                    videoList += VideoItem(news = news, videoType = VideoType.EXOPLAYER)
                }
            }
        }

        // An id of 0 has no selected video, so the filtered list is posted as is.
        if (newsId == 0L) {
            newsFeedLiveData.postValue(videoList)
            return
        }

        val selectedNews = withContext(Dispatchers.IO) {
            repository.getNewsByNewsId(newsId)
        }

        if (selectedNews != null) {
            if (selectedNews.videoId.contains("www.youtube")) {
                videoList.add(0, VideoItem(news = selectedNews, videoType = VideoType.WEBVIEW))
            } else {
                videoList.add(0, VideoItem(news = selectedNews, videoType = VideoType.EXOPLAYER))
            }
        } else {
            // With no stored copy, the list is posted without the selected item, and the
            // full-content request is started with a callback built from videoList.
            NewsLoadService.getFullContentNews(newsId, ObjTypeEnum.Video.type) { ClickEventLambda(videoList, 10)(it) }
        }

        newsFeedLiveData.postValue(videoList)
    }
}
