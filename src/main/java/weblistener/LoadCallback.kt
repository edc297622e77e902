package weblistener

/**
 * Hears a NewsWebView's page load (NewsWebView.setLoadListener): the end of a load, with whether
 * it failed, an HTTP error or an error page, and a reset when the page shown turns out to be one.
 */
fun interface LoadCallback {
    fun onLoadFinish(isError: Boolean)

    fun onLoadStart() {}

    fun onError(code: Int, msg: String) {}
}
