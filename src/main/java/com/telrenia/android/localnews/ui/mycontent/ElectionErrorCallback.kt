/*
 * Ends a failed request by hiding the loading indicator and calling back with no News.
 */
package com.telrenia.android.localnews.ui.mycontent

import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.model.News

suspend fun UserReactionAndPostFragment.electionErrorCallback(
        throwable: Throwable?,
        callback: (Int?, News?) -> Unit) {
    hideLoading()
    // A null or non-ApiException throwable yields a null code.
    val code = (throwable as? ApiException)?.mCode
    callback(code, null)
}
