/*
 * Keeps the in-memory lists of blocked user ids and blocked media ids. They are loaded lazily from
 * MMKV on first access and written back whole after each successful block or unblock. The suspend
 * block and unblock calls send the server request and change the list only when the response has
 * no error, then post the matching event; a failure leaves the list as it was and shows a toast.
 * The UI entry points choose between an immediate unblock and a confirmation dialog whose fragment
 * result starts the block in the activity's lifecycle scope.
 */
package app.util2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import app.resource.StringRes
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockUserEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportUserDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModelProvider

/**
 * The users and media the user has blocked: ids kept in MMKV (KEY_BLOCK_USER_ID_LIST,
 * KEY_BLOCK_MEDIA_ID_LIST, stored as MmkvHelper.putArray stores lists) and refreshed from the
 * server (BlockUserListLoader, BlockMediaLoadTask). A post or discussion belongs to its author,
 * any other news to its media. Blocking and unblocking go to the server through the report
 * endpoints (type 1 blocks, type 101 unblocks) and are posted on the event bus.
 */
object BlockUserHelper {

    /**
     * MMKV keys read by the lazy lists below and rewritten by every successful block or unblock of
     * that kind.
     */
    private const val KEY_USER_IDS = "KEY_BLOCK_USER_ID_LIST"
    private const val KEY_MEDIA_IDS = "KEY_BLOCK_MEDIA_ID_LIST"

    /**
     * Read from storage on first access only. After that, this list is the working copy that every
     * check and change uses.
     */
    val blockedUserIds: MutableList<Long> by lazy { MmkvHelper.getArray<Long>(KEY_USER_IDS).toMutableList() }

    val blockedMediaIds: MutableList<Int> by lazy { MmkvHelper.getArray<Int>(KEY_MEDIA_IDS).toMutableList() }

    /**
     * Returns the same list object, not a copy, so a caller's edits change the cached ids
     * directly.
     */
    val blockUserIdList: MutableList<Long>
        get() = blockedUserIds

    val blockMediaIdList: MutableList<Int>
        get() = blockedMediaIds

    /**
     * At most one loading dialog is held here; showLoading dismisses the previous one before it
     * shows a new one.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * The JvmName avoids a clash with the getter generated for blockedUserIds, which has the same
     * JVM signature. This function returns a snapshot that later blocks do not change.
     */
    @JvmName("blockedUserIdsCopy")
    fun getBlockedUserIds(): List<Long> = ArrayList(blockedUserIds)

    /**
     * A null id is never blocked.
     */
    fun isUserBlocked(userId: Long?): Boolean = userId != null && blockedUserIds.contains(userId)

    fun isBlockedUser(userId: Long?): Boolean = isUserBlocked(userId)

    fun isBlocked(userId: Long): Boolean = isUserBlocked(userId)

    fun isMediaBlocked(mediaId: Int?): Boolean = mediaId != null && blockedMediaIds.contains(mediaId)

    /** The author of a post or discussion, else the news' media. */
    private fun authorId(news: News): Long? = when (news.objType) {
        ObjTypeEnum.Post.type -> news.realPostContent?.userId
        ObjTypeEnum.Discuss.type -> news.realElectionContent?.userId
        else -> null
    }

    /**
     * Example: a post whose content has userId 42 is blocked when 42 is in the user list, whatever
     * its mediaId. A post with no content resolves to a null author and is not blocked.
     */
    fun isNewsBlocked(news: News): Boolean = when (news.objType) {
        ObjTypeEnum.Post.type, ObjTypeEnum.Discuss.type -> isUserBlocked(authorId(news))
        else -> isMediaBlocked(news.mediaId)
    }

    fun isBlocked(news: News): Boolean = isNewsBlocked(news)

    fun isBanned(news: News): Boolean = isNewsBlocked(news)

    fun isFiltered(news: News): Boolean = isNewsBlocked(news)

    /**
     * Clears memory only and leaves the stored arrays in place. They are replaced at the next
     * successful block or unblock, which saves the list as it is then.
     */
    fun clearBlockLists() {
        blockedUserIds.clear()
        blockedMediaIds.clear()
    }

    suspend fun loadBlockUserIds() = BlockUserListLoader(0).load()

    suspend fun loadBlockMediaList() = BlockMediaLoadTask(0).load()

    private fun post(event: Any) {
        // Events are keyed by the event class's full name. When no event view model is available,
        // the event is dropped.
        EventViewModelProvider.getEventViewModel()?.post(false, event.javaClass.name, event)
    }

    /** Asks the server to block the user; on success keeps the id and posts BlockUserEvent. */
    suspend fun blockUser(userId: Long): Boolean {
        val rsp = ImmersiveReadRepository.safeApiCall { blockUserCoroutine(it, userId) }
        // Success is judged only by the absence of an error in the response.
        val ok = rsp.error == null
        if (ok) {
            // The contains check keeps each id once; the list is saved even when the id was
            // already present.
            if (!blockedUserIds.contains(userId)) blockedUserIds.add(userId)
            MmkvHelper.putArray(KEY_USER_IDS, blockedUserIds)
            post(BlockUserEvent(userId))
        } else {
            showToastResource(StringRes.App_Report_Submit_Fail)
        }
        return ok
    }

    suspend fun unblockUser(userId: Long): Boolean {
        val rsp = ImmersiveReadRepository.safeApiCall { UnBlockUserRequest(userId).invoke(it) }
        val ok = rsp.error == null
        if (ok) {
            // Removing an id that is not in the list changes nothing, but the list is still saved
            // and the event still posted.
            blockedUserIds.remove(userId)
            MmkvHelper.putArray(KEY_USER_IDS, blockedUserIds)
            post(UnBlockUserEvent(userId))
        } else {
            showToastResource(StringRes.App_Report_Submit_Fail)
        }
        return ok
    }

    /** Asks the server to block the media; on success keeps the id and posts BlockMediaEvent. */
    suspend fun blockMediaApi(mediaId: Int): Boolean {
        // Type 1 on the media report endpoint means block.
        val rsp = ImmersiveReadRepository.safeApiCall { it.reportMedia(hashMapOf("type" to 1, "media_id" to mediaId)) }
        val ok = rsp.error == null
        if (ok) {
            if (!blockedMediaIds.contains(mediaId)) blockedMediaIds.add(mediaId)
            MmkvHelper.putArray(KEY_MEDIA_IDS, blockedMediaIds)
            post(BlockMediaEvent(mediaId))
        } else {
            showToastResource(StringRes.App_Report_Submit_Fail)
        }
        return ok
    }

    suspend fun blockMedia(mediaId: Int): Boolean = blockMediaApi(mediaId)

    suspend fun unblockMedia(mediaId: Int): Boolean {
        // Type 101 undoes a type 1 block.
        val rsp = ImmersiveReadRepository.safeApiCall { it.reportMedia(hashMapOf("type" to 101, "media_id" to mediaId)) }
        val ok = rsp.error == null
        if (ok) {
            // Kotlin's remove here takes the element, so mediaId is removed by value and not used
            // as an index.
            blockedMediaIds.remove(mediaId)
            MmkvHelper.putArray(KEY_MEDIA_IDS, blockedMediaIds)
            post(UnBlockMediaEvent(mediaId))
        } else {
            showToastResource(StringRes.App_Report_Submit_Fail)
        }
        return ok
    }

    fun showLoading(fragmentManager: FragmentManager) {
        dismissLoading()
        loadingDialog = LoadingDialogFragment().also { it.showDialog(fragmentManager) }
    }

    fun dismissLoading() {
        // dismissAllowingStateLoss avoids an exception when the host's state has already been
        // saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Unblocks a blocked user at once; blocking asks first (the confirm dialog's result under
     * "block_user_<id>", RESULT_OK blocks).
     */
    fun blockUserChange(fragmentManager: FragmentManager, activity: FragmentActivity, userId: Long, from: String) {
        // Unblocking needs no confirmation and runs in the activity's scope.
        if (isUserBlocked(userId)) {
            activity.lifecycleScope.launch { unblockUser(userId) }
            return
        }
        confirmBlock(fragmentManager, activity, "block_user_$userId", from) { blockUser(userId) }
    }

    /** blockUserChange for the news' author (posts, discussions) or media (other news). */
    fun blockNewsChange(fragmentManager: FragmentManager, activity: FragmentActivity, news: News, from: String) {
        // A post or discussion with a known author goes down the user path. Any other item,
        // including a post whose content lacks a userId, is handled by its mediaId.
        val userId = authorId(news)
        when {
            userId != null -> blockUserChange(fragmentManager, activity, userId, from)
            isMediaBlocked(news.mediaId) -> activity.lifecycleScope.launch { unblockMedia(news.mediaId) }
            else -> confirmBlock(fragmentManager, activity, "block_media_${news.mediaId}", from) { blockMediaApi(news.mediaId) }
        }
    }

    fun blockUser(fragmentManager: FragmentManager, activity: FragmentActivity, news: News, from: String) =
        blockNewsChange(fragmentManager, activity, news, from)

    private fun confirmBlock(
        fragmentManager: FragmentManager,
        activity: FragmentActivity,
        requestKey: String,
        from: String,
        block: suspend () -> Unit,
    ) {
        // The listener is keyed by requestKey and tied to the activity's lifecycle. Registering
        // again for the same key replaces the earlier listener, so repeated taps on the same user
        // keep a single handler.
        fragmentManager.setFragmentResultListener(requestKey, activity) { _, bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                AnalyticsReporter.reportEventWithParams("BlockPop_Yes_Click", "From", from)
                // The block runs only when result is RESULT_OK; any other value does nothing.
                activity.lifecycleScope.launch { block() }
            }
        }
        // The dialog gets the same requestKey so its result reaches the listener registered just
        // above.
        CommonTitleBtnDialog.newInstance(
            StringRes.App_SecordSure, StringRes.App_BlockUserPop_Tips, StringRes.App_BlockUser, requestKey
        ).showDialog(fragmentManager)
    }

    /** The report choices for a user: the picture (reportUserHeader) or the name (ReportUserNameFlow). */
    fun showReportUserDialog(userId: Long, fragmentManager: FragmentManager, scope: CoroutineScope, from: String) {
        val dialog = ReportUserDialog()
        // The submit button reports the user's picture and the cancel button reports the name;
        // both run in the caller's scope.
        dialog.onSubmit = { scope.launch { reportUserHeader(fragmentManager, userId) } }
        dialog.onCancel = { scope.launch { ReportUserNameFlow(fragmentManager, userId).invoke() } }
        dialog.showDialog(fragmentManager)
    }

    /** The report choices for a news item's author or media: picture (ReportHeaderHandler) or name. */
    fun showReportNewsDialog(fragmentManager: FragmentManager, scope: CoroutineScope, news: News, from: String) {
        val dialog = ReportUserDialog()
        // As for users: submit reports the picture through ReportHeaderHandler and cancel reports
        // the name, both in the caller's scope.
        dialog.onSubmit = { scope.launch { ReportHeaderHandler(fragmentManager, news).handle() } }
        dialog.onCancel = { scope.launch { reportName(fragmentManager, news) } }
        dialog.showDialog(fragmentManager)
    }

    /**
     * Same as showReportNewsDialog.
     */
    fun report(fragmentManager: FragmentManager, scope: CoroutineScope, news: News, from: String) =
        showReportNewsDialog(fragmentManager, scope, news, from)
}
