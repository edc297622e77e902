/*
 * Mirrors WebView load progress onto the activity's load bar, hiding it at 100 and showing it
 * below that. On the first completed load it runs a play-button click script, but only in browser
 * mode 2.
 */
package app.newsdetail

import android.view.View
import app.ui.binding.NewsDetailBinding3
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import weblistener.WebViewProgressListener

class WebViewProgressCallback(private val activity: NewsLinkActivity) : WebViewProgressListener {
    
    /**
     * Ensures that later reports of 100 on this callback instance never run the script again.
     */
    private var scriptInjected = false
    
    override fun onProgressChanged(progress: Int) {
        // The cast throws if the activity's binding is of any other type.
        val binding = activity.binding as NewsDetailBinding3
        binding.loadBar.let {
            it.progress = progress
            if (progress == 100) {
                it.visibility = View.GONE
                try {
                    if (!scriptInjected) {
                        // The flag is set before the mode check, so a first completion in any
                        // other mode also uses up the one injection.
                        scriptInjected = true
                        // Start YouTube playback by clicking the large play button once the page is loaded
                        if (activity.mBrowserMode == 2) {
                            activity.webView?.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-large-play-button ytp-button')[0].click() })()")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }
    
    override fun isReady() {
    }
}
