/*
 * Sends the same reading-award request used for exchanges, this time for the activity inside a
 * ReadActivityInfo. It then reacts on the main thread with a notice dialog and a bean update.
 * run() calls StatusRequestFetcher through the repository client; StatusFailAction handles an
 * error and StatusResultHandler handles a reply. On code 0, the handler picks the dialog type from
 * the notification state and a stored acceptance flag. It then copies the award fields into bean
 * and refreshes view when the activity ids match.
 */
package com.telrenia.android.localnews.widget.reading

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.api.ImmersiveReadRepository
import app.api.request as execute
import app.api.NewsApi
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.reading.ReadActivityInfo
import com.telrenia.android.localnews.model.reading.ReadingApplyRsp
import com.telrenia.android.localnews.model.reading.ReadingUserActivityBean
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult
import app.resource.StringRes
import app.util2.showToastResource

class ReadingStatusTask(
    val info: ReadActivityInfo,
    val fragment: LoadingDialogFragment,
    val activity: Activity?,
    val hintText: String,
    val bean: ReadingUserActivityBean,
    val view: ReadingMasterStatusView
) {

    /**
     * An error dismisses the dialog and shows the failure toast, and non-null data goes to the
     * handler. With no error and null data, neither branch runs, so the dialog stays open.
     */
    suspend fun run() {
        val result = ImmersiveReadRepository.dispatcher.client.request {
            StatusRequestFetcher(info).fetch(this)
        }
        if (result.error != null) {
            withContext(Dispatchers.Main) {
                StatusFailAction(fragment).perform()
            }
        }
        if (result.error == null) {
            result.data?.let {
                withContext(Dispatchers.Main) {
                    StatusResultHandler(
                        fragment,
                        result,
                        activity,
                        hintText,
                        info,
                        bean,
                        view
                    ).handleResult()
                }
            }
        }
    }

    class StatusRequestFetcher(val info: ReadActivityInfo) {

        suspend fun fetch(api: NewsApi): BaseResponse<ReadingApplyRsp> {
            return api.applyReadingExchange(
                hashMapOf<String, Any>().apply {
                    // info.activityBean must be non-null, or !! throws before any request is sent.
                    this["activity_id"] = info.activityBean!!.activityId
                }
            )
        }
    }

    class StatusFailAction(val fragment: LoadingDialogFragment) {

        fun perform() {
            fragment.dismissAllowingStateLoss()
            showToastResource(StringRes.App_Common_Action_Fail)
        }
    }

    class StatusResultHandler(
        val fragment: LoadingDialogFragment,
        val result: ApiResult<BaseResponse<ReadingApplyRsp>>,
        val activity: Activity?,
        val hintText: String,
        val info: ReadActivityInfo,
        val bean: ReadingUserActivityBean,
        val view: ReadingMasterStatusView
    ) {

        fun handleResult() {
            // The dialog is dismissed before the code is checked. A non-zero or missing code only
            // shows the failure toast.
            fragment.dismissAllowingStateLoss()
            val response = result.data
            if (response?.code == 0) {
                val mgr = NewsApplication.context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val isEnabled = mgr.areNotificationsEnabled()
                // The stored KEY_HAS_ACCEPT_PERMISSION flag counts only while system notifications
                // are enabled. If notifications are off, or reading the flag throws, localFlag is
                // false.
                val localFlag = if (isEnabled) {
                    try {
                        MMKV.defaultMMKV().decodeBool(
                            "KEY_HAS_ACCEPT_PERMISSION",
                            false
                        )
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                } else {
                    false
                }
                // When the flag is set, type 9 is shown with hintText as claimText; otherwise type
                // 8 is shown without it. activity must be a non-null FragmentActivity, or the cast
                // throws before the bean is updated.
                if (localFlag) {
                    NoticePermissionTipDialogFragment().apply {
                        arguments = Bundle().apply {
                            putInt("arg_type", 9)
                        }
                        claimText = hintText
                    }.showDialog((activity as FragmentActivity).supportFragmentManager)
                } else {
                    NoticePermissionTipDialogFragment().apply {
                        arguments = Bundle().apply {
                            putInt("arg_type", 8)
                        }
                    }.showDialog((activity as FragmentActivity).supportFragmentManager)
                }
                // The award fields are copied into bean only when the reply's activity id equals
                // info's. Only then is view.refresh() called; a mismatch leaves the view
                // unchanged.
                response.data?.applyInfo?.let { applyInfo ->
                    if (info.activityBean!!.activityId == applyInfo.activityId) {
                        bean.auditStatus = applyInfo.auditStatus
                        bean.awardValue = applyInfo.awardValue
                        bean.points = applyInfo.points
                        bean.award = applyInfo.award
                        view.refresh()
                    }
                }
            } else {
                showToastResource(StringRes.App_Common_Action_Fail)
            }
        }
    }
}
