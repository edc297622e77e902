package com.android.billingclient.api

import app.ui.binding.WebPageBinding
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import weblistener.LoadCallback

/**
 * The web news detail's page load listener (NewsContentWebFragment.loadContent:
 * `webView.setLoadListener(WebPageLoadListener(this, binding))`).
 */
class WebPageLoadListener(
    private val fragment: NewsContentWebFragment,
    private val binding: WebPageBinding
) : LoadCallback {

    override fun onLoadFinish(isError: Boolean) {
        // GUESS: the tree holds no body for this; only its call site. The fragment builds its
        // paragraph list "straight away instead of waiting for the page load callback" when
        // showFragment is 1, so the page load callback is what builds it otherwise.
        if (fragment.isAdded) {
            fragment.setPageVisible(true)
        }
    }
}
