/*
 * Sends a reading-award exchange request for one activity and applies the reply to both the screen
 * and a locally stored reminder list. run() calls ExchangeRequestFetcher on the repository client,
 * then moves to the main thread. From there, ExchangeFailAction handles an error and
 * ExchangeResultApplier handles a reply. On a successful, matching reply, the applier does three
 * things: it copies the award fields into newBean, marks last month's stored record for the
 * current user as requested in MMKV, and passes newBean to ReadingMasterStatusView.
 */
package com.telrenia.android.localnews.widget.reading

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.api.request as execute
import app.api.NewsApi
import app.api.UserManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.reading.ReadingApplyRsp
import com.telrenia.android.localnews.model.reading.ReadingAwardBean
import com.telrenia.android.localnews.model.reading.RewardStatusRecord
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.tencent.mmkv.MMKV
import app.util2.DateUtils
import java.util.ArrayList
import java.util.Date
import json.JsonHelper as GsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult
import app.resource.StringRes
import app.util2.MmkvHelper
import app.util2.showToastResource

/**
 * bean supplies the activity id that is sent to the server. newBean is the object filled from the
 * reply and handed to view. fragment is the loading dialog, and it is dismissed on every outcome
 * except a reply with no error and null data.
 */
class ReadingExchangeTask(
    val bean: ReadingAwardBean,
    val fragment: LoadingDialogFragment,
    val newBean: ReadingAwardBean,
    val view: ReadingMasterStatusView
) {

    /**
     * The request runs through the repository client, and dialog and view work is switched to the
     * main thread. An error shows the failure toast, and non-null data goes to the applier. With
     * no error and null data, neither branch runs.
     */
    suspend fun run() {
        val result = ImmersiveReadRepository.dispatcher.client.request {
            ExchangeRequestFetcher(bean).fetch(this)
        }
        if (result.error != null) {
            withContext(Dispatchers.Main) {
                ExchangeFailAction(fragment).perform()
            }
        }
        if (result.error == null) {
            result.data?.let {
                withContext(Dispatchers.Main) {
                    ExchangeResultApplier(
                        fragment,
                        result,
                        newBean,
                        view
                    ).applyResult()
                }
            }
        }
    }

    class ExchangeRequestFetcher(val bean: ReadingAwardBean) {

        /**
         * The body is a one-entry map holding only activity_id, taken from bean.
         */
        suspend fun fetch(api: NewsApi): BaseResponse<ReadingApplyRsp> {
            return api.applyReadingExchange(
                hashMapOf<String, Any>().apply {
                    this["activity_id"] = bean.activityId
                }
            )
        }
    }

    class ExchangeFailAction(val fragment: LoadingDialogFragment) {

        fun perform() {
            fragment.dismissAllowingStateLoss()
            showToastResource(StringRes.App_Common_Action_Fail)
        }
    }

    class ExchangeResultApplier(
        val fragment: LoadingDialogFragment,
        val result: ApiResult<BaseResponse<ReadingApplyRsp>>,
        val bean: ReadingAwardBean,
        val view: ReadingMasterStatusView
    ) {

        fun applyResult() {
            // The dialog is dismissed before the code is checked. A non-zero or missing code only
            // shows the failure toast.
            fragment.dismissAllowingStateLoss()
            val response = result.data
            if (response?.code == 0) {
                response.data?.applyInfo?.let { applyInfo ->
                    if (bean.activityId == applyInfo.activityId) {
                        bean.auditStatus = applyInfo.auditStatus
                        bean.awardValue = applyInfo.awardValue
                        bean.points = applyInfo.points
                        bean.award = applyInfo.award
                        bean.exchangeTime = applyInfo.exchangeTime
                        // update local
                        val nowTime: Long = com.telrenia.analysis.TimeUtils.now()
                        val date = Date().apply {
                            time = nowTime
                        };
                        // Gives the previous calendar month from the two-digit month of now. For
                        // example, January (1) becomes 12 and March (3) becomes 2.
                        var month = java.text.SimpleDateFormat("MM", java.util.Locale.getDefault()).format(date).toInt()
                        if (month - 1 == 0) {
                            month = 12
                        } else {
                            month -= 1
                        }

                        // With no logged-in user, the stored records are skipped, but
                        // view.setReadingExchange still runs below.
                        val user = UserManager.getUser()
                        user?.also {
                            val country = it.lastCountry;
                            val userId = it.id;

                            val type = object :
                                TypeToken<ArrayList<RewardStatusRecord>>() {}.type;
                            val kv = MMKV.defaultMMKV()
                            val beanListString =
                                kv.decodeString("mmkv_key_current_user_activity_hint")
                            // The stored value is a JSON array of RewardStatusRecord. A null or
                            // empty string gives an empty list.
                            val beanList: List<RewardStatusRecord> = if (TextUtils.isEmpty(
                                    beanListString
                                )
                            ) {
                                arrayListOf()
                            } else {
                                val gson = GsonHelper.getGson()
                                try {
                                    gson.fromJson<List<RewardStatusRecord>>(beanListString, type)
                                } catch (e: Exception) {
                                    try {
                                        FirebaseCrashlytics.getInstance().setCustomKey(
                                            "User",
                                            UserManager.getUser()?.toString() ?: ""
                                        )
                                        FirebaseCrashlytics.getInstance().setCustomKey(
                                            "Data",
                                            "MMKV getArrayV2 key mmkv_key_current_user_activity_hint, beanListString " +
                                                beanListString + ", class " + RewardStatusRecord::class
                                        )
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                    } catch (e1: Exception) {
                                        e1.toString()
                                    }
                                    arrayListOf()
                                }
                            }
                            // A record matches only if it has this user's id and last country,
                            // dateType 1 and the previous month. For example, an exchange made in
                            // March matches month 2.
                            val filterList = beanList.filter {
                                (it.userId == userId && it.country == country && it.dateType == 1 && it.month == month)
                            }
                            if (!filterList.isNullOrEmpty()) {
                                // Only the first match is changed. This local bean hides the outer
                                // one, so the view later receives the applier's bean, not this
                                // record.
                                val bean = filterList[0];
                                val list = beanList.toMutableList()

                                // Removing and re-adding moves the record to the end of the list
                                // with requestStatus 1. The whole list is then saved back under
                                // the same key.
                                list.remove(bean)
                                bean.requestStatus = 1
                                list.add(bean)
                                MmkvHelper.putJsonArray(
                                    "mmkv_key_current_user_activity_hint",
                                    list
                                )
                            }

                        };

                        view.setReadingExchange(bean)
                    }

                }
            } else {
                showToastResource(StringRes.App_Common_Action_Fail)
            }
        }
    }
}
