package app.post

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.network.safeApiCall as request
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import com.telrenia.android.localnews.ui.post.PostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import ui.ElectionFaction
import viewmodel.events.EventViewModelProvider
import java.io.File

/**
 * The post composer's state: the quoted news, the recommended subjects, and the post jobs
 * (StartPostCoroutine for a user post, ElectionPostStarter for an election post) with their
 * results.
 */
class PostViewModel : ViewModel() {

    /** The news or video quoted by the post, null when none is attached. */
    var news: News? = null

    val currentNews: News? get() = news

    /** Set when the last user post was refused with code -5020. */
    var uploading = false

    /** (success, response) of the last user post. */
    val ugcDetailData = MutableLiveData<Pair<Boolean, UgcDetailInfoRsp?>>()

    /** (success, response) of the last election post. */
    val electionDetailData = MutableLiveData<Pair<Boolean, ElectionDetailInfoRsp?>>()

    /** The posted news of a successful post, of either kind. */
    val postSuccessLiveData = MediatorLiveData<News?>().apply {
        addSource(ugcDetailData) { if (it.first) value = it.second?.news }
        addSource(electionDetailData) { if (it.first) value = it.second?.news }
    }

    /** false once a post has failed, of either kind. */
    val successLiveData = MediatorLiveData<Boolean>().apply {
        addSource(ugcDetailData) { if (!it.first) value = false }
        addSource(electionDetailData) { if (!it.first) value = false }
    }

    val subjectListLiveData = MutableLiveData<List<SubjectResp>?>()

    val pager: Lazy<DbNewsRepository> = lazy {
        DbNewsRepository(NewsDb.getInstance(NewsApplication.getApplication()))
    }

    val dbNewsRepository: DbNewsRepository get() = pager.value

    // Pixel bounds and byte limits of the three variants of a picture: 1 with the watermark,
    // 2 the big picture, 3 the thumbnail.
    val maxTextLength = 1080
    val maxFileSize = 1024 * 1024
    val maxDescriptionLength = 1920
    val maxImageSize = 2 * 1024 * 1024
    val maxVideoDuration = 480
    val maxAudioSize = 200 * 1024

    /** Variants already made or uploaded, by picture and variant, so a retry reuses them. */
    private val cacheInfos = HashMap<Pair<Uri, Int>, SelectedFile>()

    /** One variant of a picked picture: its resized copy and, once uploaded, its remote path. */
    class SelectedFile(val uri: Uri, val index: Int) {
        var file: File? = null
        var caption: String = ""

        fun hasCaption() = caption.isNotEmpty()

        fun hasFile() = file?.exists() == true
    }

    @Synchronized
    fun getOrCreateCacheInfo(uri: Uri, index: Int): SelectedFile =
        cacheInfos.getOrPut(uri to index) { SelectedFile(uri, index) }

    fun getFileExtension(context: Context, uri: Uri): String? {
        val type = context.contentResolver.getType(uri)
        val extension = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        if (!extension.isNullOrEmpty()) return extension
        return uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
    }

    /**
     * Deletes the resized copies written for a post (TempPostFiles' temp_post_cache directory),
     * once the post handlers are done with them.
     */
    fun clearTempPostCache() {
        val dir = File(NewsApplication.getApplication().cacheDir, "temp_post_cache")
        dir.listFiles()?.forEach { it.delete() }
    }

    suspend fun loadSubjectList() {
        val result = request(ApiClient) { api -> api.getRecommendedSubjects() }
        subjectListLiveData.postValue(result.response?.data?.list)
    }

    fun postUserContentEvent(news: News) {
        EventViewModelProvider.getEventViewModel()?.post(
            false,
            PostUserContentEvent::class.java.name,
            PostUserContentEvent(0, news)
        )
    }

    /** Sends the post: text, city and side for an election post; else also pictures and subjects. */
    fun post(
        content: String,
        uris: List<Uri>,
        subjects: List<SubjectResp>,
        city: City,
        electionCamp: ElectionFaction,
        modeType: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (PostActivity.isElectionMode(modeType)) {
                ElectionPostStarter(content, city, electionCamp, this@PostViewModel).start()
            } else {
                with(
                    StartPostCoroutine(
                        this@PostViewModel, uris, ProcessLifecycleOwner.get(), true, content, city, subjects
                    )
                ) { invoke() }
            }
        }
    }
}
