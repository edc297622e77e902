/*
 * Handles page-load callbacks for a NewsLinkActivity's web view. In browser mode 3, a finished
 * load is reported to the server in the background with the news id, URL and an error flag. Errors
 * report a local-service failure at most once. For a fixed set of HTTP codes, errors also hide the
 * article chrome and show a feedback message with a clickable, coloured contact link.
 */
package app.newsdetail

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import app.api.ImmersiveReadRepository
import app.network.requestFlow as asFlow
import app.api.request as fetch
import app.event.ColorRes
import app.resource.StringRes
import app.zalvevan.SpanClickHandler
import app.util2.isNetworkAvailable
import app.util2.NewsCoroutines
import weblistener.LoadCallback
import com.telrenia.android.localnews.network.event.LocalServiceEvent
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class NewsLinkWebCallback(private val activity: NewsLinkActivity, private val webView: NewsWebView): LoadCallback {
    /**
     * Nothing is done when a load starts.
     */
    override fun onLoadStart() {

    }

    override fun onLoadFinish(isError: Boolean) {
        if (activity.mBrowserMode == 3 && webView.context.isNetworkAvailable()) {
            // Runs on the IO dispatcher off the main thread; uncaught failures go to
            // NewsCoroutines.exceptionHandler.
            CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                val params = hashMapOf<String, Any?>(
                    "id" to activity.newsId,
                    "jump_url" to activity.browserUrl,
                    "error" to if (isError) 1 else 0
                )

                params.toString()
                // The empty catch drops request errors, and the empty success block ignores the
                // reply.
                ImmersiveReadRepository.fetch(
                    ImmersiveReadRepository.asFlow { it.reportWebLoad(params) }.catch { }
                ) {
                }
            }
        }
    }

    override fun onError(code: Int, msg: String) {
            if (activity.mBrowserMode == 3) {
                // isLoadingExtra is set even when offline, so later errors in this activity never
                // send the failure event.
                if (!activity.isLoadingExtra) {
                    if (webView.context.isNetworkAvailable()) {
                        LocalServiceEvent.onLocalServiceFail(
                            activity.newsId.toString(),
                            activity.browserUrl
                        )
                    }
                    activity.isLoadingExtra = true
                }
            }

            // Only 403, 404, 500 and 502 switch to the error layout; other codes leave the page as
            // it is.
            if (code == 403 || code == 404 || code == 500 || code == 502) {
                activity.binding.header.root.visibility = View.GONE
                activity.binding.interactionView.visibility = View.GONE
                activity.binding.bannerAd.reset()
                // When controller is null this does nothing, and the stub is inflated instead.
                activity.controller?.root?.visibility = View.VISIBLE
                if (activity.controller == null) {
                    activity.binding.stub.inflate()
                }

                //联系我们
                val mediaSource = activity.getString(StringRes.App_MediaSource_Contact)
                val feedback = activity.getString(StringRes.App_Web_Feedback, mediaSource)
                val builder = SpannableString(feedback)

                //获取"联系我们"位置
                val start = feedback.indexOf(mediaSource)
                val end = start + mediaSource.length

                val span = SpanClickHandler(activity, 0x1)
                // The spans and text are applied only when controller is non-null.
                activity.controller?.apply{
                    //添加点击事件
                    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    //添加字体颜色
                    builder.setSpan(ForegroundColorSpan(feedbackText.context.getColor(ColorRes.c5)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    feedbackText.text = builder
                    // Without LinkMovementMethod the click span would not receive taps.
                    feedbackText.movementMethod = LinkMovementMethod.getInstance()
                }
            }
    }
}
