package com.telrenia.android.localnews.widget.webview

import android.content.Context
import android.util.AttributeSet
import com.telrenia.android.localnews.widget.webview.video.NewsWebView

/**
 * The web page of a news detail shown inside a [NestedScrollingContainer] above the paragraph
 * list. Until it is fully expanded it is as tall as the page script reports
 * ([setJsCallWebViewContentHeight], [webContentHeight]); once expanded it measures as usual.
 */
open class NestedScrollingNewsWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NewsWebView(context, attrs, defStyleAttr) {

    fun interface OnScrollChangedCallback {
        fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int)
    }

    private var scrollChangedCallback: OnScrollChangedCallback? = null

    /** True once the page has loaded (its progress reached 100), or when set by the host. */
    var pageLoaded = false
        get() = field || progress >= 100

    /** The page's content height in pixels that the view takes while not fully expanded. */
    var webContentHeight = 0
        set(value) {
            field = value
            requestLayout()
        }

    /** The top of the page's content below the web part, in pixels; it only grows. */
    var contentTopOffset = 0

    /** Set when the user asked for the full page: the height limit is dropped. */
    var fullyExpanded = false
        set(value) {
            field = value
            requestLayout()
        }

    fun setOnScrollChangedCallback(callback: OnScrollChangedCallback?) {
        scrollChangedCallback = callback
    }

    /** Called with the height the page is to take, from the page script or the host. */
    fun setJsCallWebViewContentHeight(height: Int) {
        webContentHeight = height
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangedCallback?.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!fullyExpanded && webContentHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(webContentHeight, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
