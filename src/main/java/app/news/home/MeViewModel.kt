package app.news.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.requestFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.req.NoticeReq
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The view model of the "me" tab (MeFragment) and of the settings and about screens: the notice
 * badge count, logout and account deletion results, and the cache sizes.
 */
class MeViewModel : ViewModel() {

    val db: NewsDb = NewsDb.Provider.getInstance(NewsApplication.getContext())

    /** The newest notice remind sequence; cleanNoticeBadge stores it as the one read. */
    var cachedTime: Long = 0L

    val unreadCount = MutableLiveData<Long>()

    /** Result of deleting the account. */
    val logoutResult = MutableLiveData<Boolean>()

    val loginResult = MutableLiveData<Boolean>()

    /** Posted when the user is signed out (logout, or the cache cleaned). */
    val signOutResult = MutableLiveData<Boolean>()

    fun postLogoutResult(result: Boolean) {
        logoutResult.postValue(result)
    }

    fun logOut() {
        viewModelScope.launch {
            ImmersiveReadRepository.doRequest(
                ImmersiveReadRepository.requestFlow { service ->
                    service.logout()
                },
                RetryPolicy(true, object : ExceptionFilter {
                    override fun filter(e: Throwable): Boolean = e is CancellationException
                }),
                error = { },
                result = {
                    try {
                        MMKV.defaultMMKV().removeValueForKey("third_auth_key")
                    } catch (e: Exception) {
                        e.toString()
                    }
                    signOutResult.postValue(true)
                })
        }
    }

    suspend fun cleanNoticeBadge() {
        CleanNoticeBadgeJob(this).run()
        fetchUnreadCount()
    }

    fun fetchUnreadCount() {
        val count = try {
            MMKV.defaultMMKV().decodeLong("unread_notice_count", 0L)
        } catch (e: Exception) {
            e.toString()
            0L
        }
        unreadCount.postValue(count)
    }

    /** The settings screen's name for the same load MeFragment starts: the unread notice count. */
    fun loadMeReadList() = fetchUnreadCount()

    /**
     * Asks the server how many notices came after the last read sequence; stores the count as
     * the badge and keeps the newest sequence in cachedTime for cleanNoticeBadge.
     */
    suspend fun fetchNoticeRemind() {
        val saved = try {
            MMKV.defaultMMKV().decodeLong("check_notice_remind_seq")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        ImmersiveReadRepository.doRequest(
            ImmersiveReadRepository.requestFlow { service ->
                service.checkRemind(NoticeReq(saved, 0))
            },
            null,
            error = { },
            result = { remind ->
                cachedTime = remind.seq
                try {
                    MMKV.defaultMMKV().encode("unread_notice_count", remind.count)
                } catch (e: Exception) {
                    e.toString()
                }
                unreadCount.postValue(remind.count)
            })
    }

    companion object {
        /** The total length of the files under [dir], or 0 when it does not exist. */
        fun directorySize(dir: File): Long =
            dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

        fun getFolderSize(dir: File): Long = directorySize(dir)
    }
}
