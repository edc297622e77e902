/*
 * Loads a height-measuring script, fills in the article's end text, and queues it on the page's
 * WebView. It then parses the JSON message that reports a position and height, and passes both to
 * the fragment on the main thread. The script is read from app assets and cached in
 * HeightScriptCache.
 */
package app.newsdetail

import android.text.TextUtils
import app.ui.binding.WebPageBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MeasureWebHeightCoroutine {
    fun run(
        fragment: NewsContentWebFragment,
        target: WebPageBinding
    ) {
        val news = fragment.news ?: return
        // An empty cache, including one left empty by a failed or empty read, triggers another
        // asset read on the next call.
        if (TextUtils.isEmpty(HeightScriptCache.script)) {
            try {
                HeightScriptCache.script = NewsApplication.getInstance().assets
                    ?.open("height_detection.min.js")
                    ?.bufferedReader()
                    ?.use {
                        it.readText()
                    } ?: ""
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                throwable.message
            }
        }

        val jsCode =
            HeightScriptCache.script.replace("[end_text]", Gson().toJson(news.endText).removeSurrounding("\""))
        val endText = news.endText

        // The task goes onto the WebView's message queue instead of running at once.
        target.webView.post(WebViewTask(target, jsCode, fragment, 1))
    }
    
    object WebHeightMessageCoroutine {
        suspend fun run(
            message: String?,
            fragment: NewsContentWebFragment
        ) {
            try {
                if (message != null) {
                    val gson = Gson()
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val messageInfo: Map<String, String> = gson.fromJson(message, type)
                    // Missing keys default to 0, and a non-numeric value throws, which skips the
                    // height update. For example, {"position":"2","height":"480"} leads to
                    // applyContentHeight(2, 480).
                    val pos = messageInfo["position"]?.toInt() ?: 0
                    val height = messageInfo["height"]?.toInt() ?: 0

                    withContext(Dispatchers.Main) {
                        fragment.applyContentHeight(pos, height)
                    }
                }
            } catch (throwable: Throwable) {
                throwable.message
            }
        }
    }
}
