/*
 * Sends the dialog's trimmed feedback text as the single "content" parameter to submitSysFeedback
 * and returns that call's response, which SubmitRateCoroutine checks.
 */
package com.telrenia.android.localnews.ui.dialog

import app.api.NewsApi
import app.ui.binding.RateDialogBinding
import com.telrenia.android.localnews.network.rsp.BaseResponse

class ContentRequestCoroutine(
    private val binding: RateDialogBinding
) {
    suspend fun run(newsApi: NewsApi): BaseResponse<*>? {
        val params = HashMap<String, String>().apply {
            put("content", binding.editContent.text.toString().trim())
        }
        return newsApi.submitSysFeedback(params)
    }
}
