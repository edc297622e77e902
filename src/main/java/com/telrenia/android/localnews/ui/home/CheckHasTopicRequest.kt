/*
 * Builds the parameter map for a special-topic request and sends it through the supplied NewsApi.
 * It takes the string stored under the key deeplink_intent_data and parses it into DeepLinkData.
 * Any exception while reading or parsing leaves that value null and the request continues without
 * deep-link fields. Those fields are added only when the data's specialId parses to a positive
 * integer. news_flag is set to 0 on every path.
 */
package com.telrenia.android.localnews.ui.home

import android.text.TextUtils
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.tencent.mmkv.MMKV
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import app.util3.HashUtil

class CheckHasTopicRequest : suspend (NewsApi) -> BaseResponse<TopicInfoResp> {
    override suspend fun invoke(api: NewsApi): BaseResponse<TopicInfoResp> {
        val params = hashMapOf<String, Any>("token" to "")

        // The outer try covers parse failures and the inner try covers read failures, so neither
        // one aborts the request.
        val deepLinkData: DeepLinkData? = try {
            var json = ""
            try {
                val stored = MMKV.l().j("deeplink_intent_data")
                if (stored != null) {
                    json = stored
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(
                json,
                DeepLinkData::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }

        if (deepLinkData != null) {
            val specialIdRaw =
                deepLinkData.parameterMap["specialId"] as String?
            if (!TextUtils.isEmpty(specialIdRaw)) {
                // A non-numeric value falls back to 0 and is dropped below: "abc" gives 0 and adds
                // nothing, while "12" gives 12 and adds all four deep-link fields.
                val specialId = specialIdRaw?.toIntOrNull() ?: 0

                if (specialId > 0) {
                    params["special_id"] = specialId
                    params["deep_link"] = deepLinkData.deepLink
                    params["is_deeplink"] = 1
                    // The channel value comes from DeepLinkData.apiType, so it changes along with
                    // the deep link.
                    params["channel"] = deepLinkData.apiType()
                }
            }
        }

        params["news_flag"] = 0
        return api.getSpecialTopic(params)
    }
}
