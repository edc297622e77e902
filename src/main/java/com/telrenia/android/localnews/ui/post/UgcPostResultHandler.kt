/*
 * Handles the outcome of a UGC post request after the loading dialog closes. On success, banned
 * users are sent to a tip dialog. Otherwise it reports topic and picture counts, shows a toast,
 * clears the post cache on the IO dispatcher, waits for the upload, finishes the activity,
 * schedules the delayed tip and may post a rate event. Failures show one of two toasts, depending
 * on whether the view model still reports an upload in progress.
 */
package com.telrenia.android.localnews.ui.post

import android.os.Bundle
import app.resource.StringRes
import app.task.PermissionType
import app.task.TaskHelper
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToastResource as showToast
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.core.eventbus.RateInvokeEvent
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import com.telrenia.android.localnews.ui.dialog.BannedTipDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider

internal suspend fun ugcPostResultHandler(
    activity: PostActivity,
    pair: Pair<Boolean, UgcDetailInfoRsp?>
) {
    activity.dismissLoadingDialog()
    // A true flag with a null response is treated as failure and falls through to the toasts
    // below.
    if (pair.first && pair.second != null) {
        val data = pair.second
        if (data != null) {
            // Banned users get a tip dialog instead of the post result
            if (ViewFinder.getBannedStatus(data.blackType, data.blackEndTime) != 0) {
                val dialog = BannedTipDialog()
                val bundle = Bundle()
                bundle.putString("from", "Post_Pop")
                bundle.putInt("blackType", data.blackType ?: 0)
                bundle.putLong("blackEndTime", data.blackEndTime ?: 0L)
                dialog.arguments = bundle
                dialog.showDialog(activity.supportFragmentManager)
                return
            }
            // Count events fire only when at least one item exists; for example, three subjects
            // send Number 3, and zero sends nothing.
            if (activity.subjectAdapter.subjects.size > 0) {
                AnalyticsReporter.reportEventWithParams(
                    "Post_Keytopic_Add_Success",
                    "Number",
                    "${activity.subjectAdapter.subjects.size}"
                )
            }
            if (activity.picAdapter.uris.toList().size > 0) {
                AnalyticsReporter.reportEventWithParams(
                    "Post_AddPicture_Success",
                    "Number",
                    "${activity.picAdapter.uris.toList().size}"
                )
            }
            PostActivity.trackPostSuccess(activity, data.news)
            showToast(StringRes.App_Comment_Success)
            withContext(Dispatchers.IO) {
                ugcPostRefreshAction(activity)
            }
            // The activity finishes only once awaitUpload returns.
            PostActivity.awaitUpload(activity)

            activity.finish()

            // Launched on mainScope rather than in this coroutine, so the delayed tip does not run
            // inside this call, and its window is shown from the main thread.
            NewsCoroutines.mainScope.launch { ugcDelayedTipRefresh() }

            // Mark the post action and ask for the rate dialog once the post flow is done
            val rateSource = RateDialogFragment.RateSource.POST
            // A failed write is swallowed, and the flow continues to the reads below.
            try {
                MMKV.defaultMMKV().encode("grade_review_from_post_action", true)
            } catch (e: Exception) {
                e.toString()
            }
            // A missing key or a failed read counts as true, so the rate check goes ahead by
            // default.
            val postDone = try {
                MMKV.defaultMMKV().decodeBool("grade_review_post_done", true)
            } catch (e: Exception) {
                e.toString()
                true
            }
            if (postDone) {
                // This is read back right after the write above, so it is normally true; a failed
                // read counts as false and posts nothing.
                val fromPostAction = try {
                    MMKV.defaultMMKV().decodeBool("grade_review_from_post_action", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (fromPostAction) {
                    val event = RateInvokeEvent(rateSource)
                    // The event is posted only when the provider supplies a view model; a null one
                    // skips it silently.
                    val eventViewModel = EventViewModelProvider.getEventViewModel() as EventBusViewModel?
                    if (eventViewModel != null) {
                        eventViewModel.postEvent(true, RateInvokeEvent::class.java.name, event)
                    }
                }
            }

            AnalyticsReporter.recordInterAct("${data.news?.newsId ?: 0}")
            // A null newsId is sent here as the text null, while the line above sends 0.
            TaskHelper.reportTask(PermissionType.POST, "${data.news?.newsId}")
            return
        }
    } else if (activity.viewModel.uploading) {
        showToast(StringRes.App_PostFailed_Tip2)
    } else {
        showToast(StringRes.App_PostFailed_Tip1)
    }
}
