/*
 * Sends every URL the WebView tries to navigate to into a new NewsLinkActivity, built from a News
 * whose linkUrl is that URL, and returns true so the WebView never loads it itself; a null URL
 * starts nothing.
 */
package com.telrenia.android.localnews.widget.webview.video

import android.webkit.WebView
import android.webkit.WebViewClient
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity

class NewsLinkWebViewClient(private val webView: WebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url?.let {
            val context = webView.context
            NewsLinkActivity.createNewsIntent(context, News().apply {
                linkUrl = it
            }, true).let {
                context.startActivity(it)
            }
        }
        return true
    }
}
