/*
 * Turns page load progress into the holder's one-shot layout steps. Every value updates the detail
 * activity's load bar, which is hidden at 100. The first report of at least 30 after the start
 * flag is set lets the web view wrap its content, reports DETAIL_SHOW_WEB_LOADED, and queues an ad
 * visibility check and the scale reset. A report of 100 after the finish flag is set wraps the
 * content again. Each flag is cleared as soon as it is used, so a step repeats only after the
 * holder sets its flag again.
 */
package app.holder.detail

import android.view.View
import android.view.ViewGroup
import app.news.view.ClickEventType
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlin.jvm.internal.Ref
import viewutils.KeyboardUtils
import weblistener.WebViewProgressListener

class ProgressChromeClient(
    private val holder: NewsDetailWebViewHolder,
    private val loadedFlag: Ref.BooleanRef,
    private val finishedFlag: Ref.BooleanRef
) : WebViewProgressListener {

    override fun isReady() {}

    override fun onProgressChanged(progress: Int) {
        val context = holder.context
        // The load bar only exists when the holder sits in a NewsDetailActivity; in other contexts
        // only the layout steps run.
        if (context is NewsDetailActivity) {
            context.binding.loadBar.setProgress(progress)
            if (progress == 100) {
                context.binding.loadBar.visibility = View.GONE
            }
        }

        val binding = holder.binding
        if (progress >= 30 && loadedFlag.element) {
            binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Resetting bottomReached lets the bottom marker stretch this newly loaded page again
            // in checkVisibleAds.
            holder.bottomReached = false
            holder.onClickLister.invoke(binding.webView, "", ClickEventType.DETAIL_SHOW_WEB_LOADED)
            loadedFlag.element = false

            // Handed to KeyboardUtils with the web view; when it runs, it checks the ad slots
            // against the new layout.
            KeyboardUtils.addPreDrawAction(
                binding.webView,
                BoundsCheckTask(binding.webView, holder)
            )
            holder.handler.postDelayed(holder.layoutCheckTask, 1500L)
        }

        if (progress >= 100 && finishedFlag.element) {
            finishedFlag.element = false
            binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Only the holder is used when it runs; view is stored but not read.
     */
    class BoundsCheckTask(
        private val view: View,
        private val holder: NewsDetailWebViewHolder
    ) : Runnable {
        override fun run() {
            holder.checkVisibleAds()
        }
    }
}
