package weblistener

/** Hears a NewsWebView's load progress (0 to 100) and when its page title has come. */
fun interface WebViewProgressListener {
    fun onProgressChanged(progress: Int)

    fun isReady() {}
}
