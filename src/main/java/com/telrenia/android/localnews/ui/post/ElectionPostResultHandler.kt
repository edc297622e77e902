/*
 * Handles the outcome of an election post request after the loading dialog closes. If the flag is
 * true and a response is present, banned users are sent to a tip dialog. Otherwise the chosen
 * faction is reported, a success toast is shown, the post cache is cleared on the IO dispatcher,
 * the upload is awaited, the activity finishes and the delayed tip is scheduled. Any other outcome
 * shows a single-button failure dialog.
 */
package com.telrenia.android.localnews.ui.post

import android.os.Bundle
import ui.ElectionFaction
import app.resource.StringRes
import app.task.PermissionType
import app.task.TaskHelper
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToastResource as showToast
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import com.telrenia.android.localnews.ui.dialog.BannedTipDialog
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun electionPostResultHandler(
    activity: PostActivity,
    pair: Pair<Boolean, ElectionDetailInfoRsp?>
) {
    activity.dismissLoadingDialog()

    // Success needs both a true flag and a response; a true flag with a null response falls
    // through to the failure dialog.
    if (pair.first && pair.second != null) {
        val data = pair.second
        if (data != null) {
            // Banned users get a tip dialog instead of the post result
            if (ViewFinder.getBannedStatus(data.blackType, data.blackEndTime) != 0) {
                val dialog = BannedTipDialog()
                val bundle = Bundle()
                bundle.putString("from", "Post_Pop")
                // Missing ban fields are passed as 0 and 0L, so the dialog always finds both keys.
                bundle.putInt("blackType", data.blackType ?: 0)
                bundle.putLong("blackEndTime", data.blackEndTime ?: 0L)
                dialog.arguments = bundle
                dialog.showDialog(activity.supportFragmentManager)
                return
            }
            // Each faction maps to one from value; for example, DEMOCRAT sends Democrat and NULL
            // sends none.
            when (activity.electionCamp) {
                ElectionFaction.NULL -> AnalyticsReporter.reportEventWithParams(
                    "Post_Support_Click",
                    "from",
                    "none"
                )

                ElectionFaction.REPUBLIC -> AnalyticsReporter.reportEventWithParams(
                    "Post_Support_Click",
                    "from",
                    "Republican"
                )

                ElectionFaction.DEMOCRAT -> AnalyticsReporter.reportEventWithParams(
                    "Post_Support_Click",
                    "from",
                    "Democrat"
                )

                ElectionFaction.THIRD_PARTY -> AnalyticsReporter.reportEventWithParams(
                    "Post_Support_Click",
                    "from",
                    "ThirdParty"
                )
            }
            PostActivity.trackPostSuccess(activity, data.news)

            showToast(StringRes.App_Comment_Success)

            // Cache clearing runs on the IO dispatcher, and this coroutine resumes after it before
            // awaiting the upload.
            withContext(Dispatchers.IO) {
                electionPostRefreshAction(activity)
            }

            // The finish below is reached only after awaitUpload returns.
            PostActivity.awaitUpload(activity)

            activity.finish()

            // Launched on mainScope rather than in this coroutine, so the tip's window is shown from
            // the main thread.
            NewsCoroutines.mainScope.launch { electionDelayedTipRefresh() }

            AnalyticsReporter.recordInterAct("${data.news?.newsId ?: 0}")
            // Unlike the line above, a null newsId is sent here as the text null, not 0.
            TaskHelper.reportTask(PermissionType.POST, "${data.news?.newsId}")
        }
    } else {
        CommonSingleBtnDialog.Factory.newInstance(
            StringRes.App_Comment_Failed,
            StringRes.App_Comment_Failed_Network,
            "post_comment_failed"
        ).show(
            activity.supportFragmentManager, ""
        )
    }
}
