package app.news.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import news.repository.DbNewsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.callbacks2.RepliesListModel
import app.network.requestFlow
import app.network.safeApiCall as callApi
import app.bridge.HashCombiner
import com.telrenia.android.localnews.network.req.NoticeReq
import com.telrenia.android.localnews.network.rsp.BaseResponse

class NoticeViewModel : ViewModel() {
    val db = NewsDb.provider.getDatabase(NewsApplication.getApplication())
    val repository = DbNewsRepository(db)
    val noticeListLiveData = MutableLiveData<List<NoticeModel>>()
    val selectedNewsLiveData = MutableLiveData<News>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val updateResultLiveData = MutableLiveData<Pair<Long, Boolean>>()
    val refreshLiveData = MutableLiveData<Boolean>()
    val timeRangeLiveData = MutableLiveData<Triple<Boolean, Long, Long>>()
    val notices = arrayListOf<NoticeModel>()
    var lastNoticeId = -1L
    var firstLoad = true
    var lastDataTime = 0L
    var pendingType: Int? = null
    var pendingId: Long? = null
    private val fetchMutex = Mutex()

    /** (user, blocked) of a user just blocked: the notice list drops that user's notices. */
    // GUESS: the tree holds no body for this; only its call site
    val userStateLiveData = MutableLiveData<Pair<Any?, Boolean>>()

    /**
     * (success, commentId, replyId) of a comment notice's push switch (NoticeUpdateCoroutine posts
     * it): timeRangeLiveData under the name its observers read.
     */
    val noticeFlagLiveData: MutableLiveData<Triple<Boolean, Long, Long>>
        get() = timeRangeLiveData

    /** Sends a comment notice's push flag through NewsApi.setCommentRemind; a failure is dropped. */
    // GUESS: the tree holds no body for this; only its call site
    suspend fun updateNoticeSettings(commentId: Any?, replyId: Any?, flag: Int) {
        val params: HashMap<String, String> = HashCombiner.createParams()
        params["comment_id"] = commentId.toString()
        params["reply_id"] = replyId.toString()
        params["notice_flag"] = flag.toString()
        ImmersiveReadRepository.callApi {
            setCommentRemind(params)
        }
    }

    /**
     * One page of notices of [type] (NewsApi.queryRemind from [lastNoticeId]; [refresh] starts
     * from the first) to noticeListLiveData, with loadingLiveData on while it loads.
     */
    // GUESS: the tree holds no body for this; only its call site
    fun fetch(type: Int, refresh: Boolean) {
        if (refresh) {
            lastNoticeId = -1L
        }
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            fetchMutex.withLock {
            loadingLiveData.postValue(true)
            val sequence = if (refresh || lastNoticeId < 0) 0L else lastNoticeId
            ImmersiveReadRepository.doRequest(
                ImmersiveReadRepository.requestFlow { service ->
                    service.queryRemind(NoticeReq(sequence, type))
                },
                null,
                error = { },
                result = { page ->
                    if (sequence == 0L) {
                        notices.clear()
                    }
                    page.list.orEmpty().forEach { notices.add(NoticeModel.NoticeItem(it)) }
                    lastNoticeId = page.sequence
                    noticeListLiveData.postValue(ArrayList(notices))
                })
            loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Sends the saved user's five interaction notice flags (reply, refer, like, comment, liked
     * content), which NoticeSettingActivity's switches set, through the request of merged case
     * RepliesListModel kind 27 (NewsApi.updateNoticeConf). A failure is dropped.
     */
    suspend fun saveNoticeSettings() {
        val user = UserManager.getUser() ?: return
        val flow: Flow<BaseResponse<Void>> =
            ImmersiveReadRepository.requestFlow(RepliesListModel(user, 27))
        ImmersiveReadRepository.doRequest(flow, null, error = { }, result = { })
    }

    /**
     * Post and Discuss types each report a click and use their own lookup. Every other type
     * reports nothing and goes to GetNewsById with the type passed through.
     */
    fun onNoticeClick(type: Int, id: Long) {
        if (type == ObjTypeEnum.Post.type) {
            AnalyticsReporter.reportEventWithParams(
                "Notice_Post_Click",
                "from",
                "Ugc"
            )
            // Lookups run on Dispatchers.IO with the shared exception handler, off the main
            // thread. viewModelScope cancels them when the view model is cleared.
            viewModelScope.launch(
                Dispatchers.IO + NewsCoroutines.exceptionHandler,
                block = GetUgcNewsById(this, id, null)
            )
        } else if (type == ObjTypeEnum.Discuss.type) {
            AnalyticsReporter.reportEventWithParams(
                "Notice_Post_Click",
                "from",
                "Election"
            )
            viewModelScope.launch(
                Dispatchers.IO + NewsCoroutines.exceptionHandler,
                block = GetElectionNewsById(this, id, null)
            )
        } else {
            viewModelScope.launch(
                Dispatchers.IO + NewsCoroutines.exceptionHandler,
                block = GetNewsById(this, id, type, null)
            )
        }
    }
}
