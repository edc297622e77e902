/*
 * Queued work on the holder's handler is dropped and the page is initialized when a load ends,
 * whether it succeeded or not. Start and error reports are ignored.
 */
package app.holder.detail

import weblistener.LoadCallback

class NewsWebCallback(private val holder: NewsDetailWebViewHolder) : LoadCallback {
    override fun onLoadStart() {
    }

    override fun onLoadFinish(success: Boolean) {
        holder.handler.removeCallbacksAndMessages(null)
        holder.initWebView()
    }

    override fun onError(code: Int, msg: String) {
    }
}
