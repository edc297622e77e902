/*
 * Shows one news article in a reading-mode dialog. initViews sets up the toolbar, font size, text
 * zoom and dark mode on the WebView, then calls load. load fetches the article on the IO
 * dispatcher, using the id from the intent. It then switches to Main and either shows an error
 * layout or fills the title and the WebView from an HTML template. One stored gear level scales
 * both the title and the WebView text.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient as NewsApiClient
import app.news.view.BaseDialogActivity
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import app.ui.binding.RefreshFeedbackBinding
import app.ui.binding.WebContentBinding
import handler.ApiErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.newsdetail.ImmersiveReadingInflateListener
import app.network.safeApiCall as requestApi
import com.telrenia.android.localnews.R
import app.ads2.TemplateLoader
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.setTextSizeByLevel
import app.util2.updateWebViewDarkMode

class ImmersiveReadingActivity : BaseDialogActivity<WebContentBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * When set, this error layout is made visible again instead of inflating the stub, since a
     * ViewStub can be inflated only once.
     */
    var errorView: RefreshFeedbackBinding? = null

    fun load() {
        // A missing extra yields 0, which is still sent as news_id.
        val newsId = intent.getLongExtra("immersive_news_id", DEFAULT_VALUE.toLong())
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val response = requestApi(NewsApiClient) { api ->
                val map = HashMap<String, Any>()
                map["news_id"] = newsId
                api.getPureDetails(map)
            }
            val data = response.value?.data
            val error = response.error
            // For error code -6000, ApiErrorHandler gets a callback that finishes the activity,
            // and the UI update below still runs.
            if (error is ApiException) {
                if (error.code == -6000) {
                    ApiErrorHandler.onError(1) { finish() }
                }
            }

            // Views may only be touched on the main thread, so the results move from IO to Main
            // here.
            withContext(Dispatchers.Main) {
                // Either an error or a missing body hides the scroll view and shows the error
                // layout.
                if (error != null || data == null) {
                    errorView?.run {
                        root.visibility = View.VISIBLE
                    } ?: let {
                        binding.stubView.inflate()
                    }
                    binding.scrollView.visibility = View.GONE
                    return@withContext
                }
                data.info?.run {
                    binding.textView.text = title
                    // The article body fills {CONTENT} and the CSS fills {CustomCSS}, so links
                    // inherit the text color and ignore taps. If templateHtml is null, the chain
                    // drops the body entirely rather than loading it raw.
                    var html = htmlContent
                    html =
                        TemplateLoader.templateHtml?.replace("{CONTENT}", html)
                            ?.replace(
                                "{CustomCSS}",
                                """a { 
                        color: inherit; 
                        text-decoration: none; 
                        pointer-events: none; 
                        cursor: default; 
                    }"""
                            ) ?: ""
                    // With a null base URL and a null history URL, the page is loaded as inline
                    // data.
                    binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
            }
        }
    }

    override fun createBinding(parent: ViewGroup?): WebContentBinding =
        WebContentBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_VIP_Tip19))

        AnalyticsReporter.reportEvent("VIP_ReadingModePage_Show")

        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        val number = 19
        // The base font size is set before the zoom from the stored gear is applied.
        binding.webView.settings.setDefaultFontSize(number)
        updateWebViewDarkMode(this, binding.webView)
        // The stored font gear falls back to 2 if reading it throws.
        val gear = let {
            try {
                MMKV.l().f(2, "news_content_font_gear")
            } catch (e: Exception) {
                e.toString()
                2
            }
        }

        NewsWebView.TextZoomHelper.setTextZoom(gear, binding.webView)
        val value = 22
        // The title uses the same gear with a base size of 22, so it scales along with the body.
        binding.textView.setTextSizeByLevel(gear, value)
        clearToolbarElevation()
        // The listener is attached before load() runs, so it is in place when a failure inflates
        // the stub.
        binding.stubView.setOnInflateListener(ImmersiveReadingInflateListener(this))
        load()
    }

    override fun initData() {
    }
}
