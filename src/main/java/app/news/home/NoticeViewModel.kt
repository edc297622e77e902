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
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.callbacks2.RepliesListModel
import app.network.requestFlow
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
