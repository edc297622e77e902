package com.telrenia.android.localnews.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.OverScroller
import androidx.core.widget.NestedScrollView

/**
 * The scrolling column of a web news detail: the page ([NestedScrollingNewsWebView]) and below it
 * the contact line and the paragraph list, scrolled as one.
 */
class NestedScrollingContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /** The fling scroller of this view, so a host can stop a running fling. */
    val scroller: OverScroller by lazy {
        NestedScrollView::class.java.getDeclaredField("mScroller").run {
            isAccessible = true
            get(this@NestedScrollingContainer) as OverScroller
        }
    }

    /** True once the page inside has been expanded to its full height. */
    val isExpanded: Boolean
        get() = findWebView()?.fullyExpanded == true

    private fun findWebView(): NestedScrollingNewsWebView? {
        val queue = ArrayDeque<android.view.View>()
        queue.add(this)
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (view is NestedScrollingNewsWebView) return view
            if (view is android.view.ViewGroup && view !is android.webkit.WebView) {
                for (i in 0 until view.childCount) queue.add(view.getChildAt(i))
            }
        }
        return null
    }
}
