/*
 * A WebView subclass that sets up its settings and page client at construction and reports load
 * results through a LoadCallback. setProgressListener adds a chrome client that handles progress,
 * titles, pop-up windows and full-screen video. A load counts as failed when an error arrives for
 * the URL last passed to loadUrl, when a 10-second timeout fires before onPageFinished cancels it,
 * or when the page title matches an entry of the web_page_no_domain array. The shared loadFailed
 * flag is cleared in onPageStarted and handed to the listener in onPageFinished. Full-screen state
 * is saved in onShowCustomView and restored by exitFullScreen.
 */
package com.telrenia.android.localnews.widget.webview.video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.telrenia.android.localnews.R
import app.util2.CrashLogger
import mathutils.NumberHelper
import viewutils.ViewHelper
import weblistener.LoadCallback
import weblistener.LongClickBlocker
import weblistener.WebViewProgressListener

open class NewsWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Titles read from a string array resource; onReceivedTitle compares each page title against
     * them exactly.
     */
    private val excludedDomains = ArrayList<String>()

    init {
        excludedDomains.clear()
        // Null array entries are skipped.
        resources.getStringArray(R.array.web_page_no_domain).map { domain ->
            domain?.let { excludedDomains.add(it) }
        }
    }

    /**
     * Set by an error on currentUrl, by the timeout runnable or by an excluded title; cleared in
     * onPageStarted and reported in onPageFinished.
     */
    private var loadFailed = false

    /**
     * Saved when full screen starts and restored by exitFullScreen; null means nothing was saved.
     */
    private var savedUiVisibility: Int? = null

    /**
     * Non-null while full-screen video is showing, and a second show request made while it is set
     * exits full screen instead.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var savedOrientation: Int? = null

    // Its setter is named apart from setLoadListener below, which has the same JVM signature.
    @set:JvmName("assignLoadListener")
    var loadListener: LoadCallback? = null

    init {
        // Long press and the context menu are suppressed, and the view and its children are hidden
        // from accessibility services.
        setOnLongClickListener(LongClickBlocker())
        isLongClickable = false
        setOnCreateContextMenuListener(null)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        ViewHelper.setAccessibilityDelegate(this, null)
        isFocusable = true
        isFocusableInTouchMode = true
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        val webSettings = settings
        // 优先使用网络缓存
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.javaScriptEnabled = true
        //开启局部缓存
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.loadWithOverviewMode = true
        //开启持久性数据存储
        webSettings.databaseEnabled = true
        // With multiple windows enabled, window.open calls from scripts reach onCreateWindow in
        // the chrome client.
        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Media may start playing without a user tap.
        webSettings.mediaPlaybackRequiresUserGesture = false

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val basisUrl = view?.url
                val finishedTime = System.currentTimeMillis()
                // Drops every pending timeout check so it cannot mark this finished load as failed
                // afterwards.
                timeoutHandler.removeCallbacksAndMessages(null)
                // The listener gets true if any failure was recorded since onPageStarted.
                loadListener?.onLoadFinish(loadFailed)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A new page starts with no failure, but a still-pending timeout can set the flag
                // again later.
                loadFailed = false
                val basisUrl = view?.url
                val startedTime = System.currentTimeMillis()
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                val errorDescription = error?.description
                val errorCode = error?.errorCode
                val errorMsg = errorDescription.toString()
                val loadedUrl = request?.url?.toString()

                if (this@NewsWebView.currentUrl == loadedUrl) {
                    loadFailed = true
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                view?.run {
                    // An HTTP error on the current URL is reported to the listener right away with
                    // its status code, or 0 when there is no response, besides marking the load
                    // failed.
                    if (this@NewsWebView.currentUrl == request?.url?.toString()) {
                        loadFailed = true
                        loadListener?.onError(
                            errorResponse?.statusCode ?: 0,
                            "HttpError"
                        )
                    }
                }
                val statusCode = errorResponse?.statusCode
                val url = request?.url.toString()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                // The default handling cancels the request, so pages with certificate errors do
                // not load.
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.url
                // The default decision lets this WebView load the navigation itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Clears the chrome client and listener, stops loading, pauses, turns off JavaScript and DOM
     * storage and detaches from its parent. Any Exception in these steps is caught so
     * super.destroy still runs.
     */
    override fun destroy() {
        toString()
        try {
            this.webChromeClient = null
            loadListener = null
            stopLoading()
            onPause()
            //删除js  不删除h5缓存
            settings.javaScriptEnabled = false
            this.settings.domStorageEnabled = false
            val parent = this.parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
            this.removeAllViews()
        } catch (e: Exception) {
            e.toString()
        }

        super.destroy()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return try {
            // skip events whose action index points outside the pointer list
            if (event.actionIndex in 0 until event.pointerCount) {
                super.dispatchTouchEvent(event)
            } else {
                true
            }
        } catch (t: Throwable) {
            // Any Throwable thrown while dispatching is logged, and the event is reported as
            // consumed so it does not propagate.
            CrashLogger.logException(
                "NewsWebView",
                t
            )
            true
        }
    }

    /**
     * The URL last passed to loadUrl; errors and timeout checks compare against it to decide
     * whether they belong to the current load.
     */
    private var currentUrl = ""

    private val timeoutHandler = Handler(Looper.getMainLooper())

    override fun loadUrl(url: String) {
        // currentUrl is set at once, while the load itself is posted to the view's queue and runs
        // later on the UI thread.
        currentUrl = url
        this.post {
            // The timeout is 10000 ms.
            loadUrlDelayed(10000, this, url)
        }
    }

    /**
     * Marks a failure only if the view is still on the same URL. If loadUrl(A) is followed by
     * loadUrl(B) within 10 s, A's check finds currentUrl B and does nothing.
     */
    private class MultiTaskRunnable(private val webView: NewsWebView, private val url: String) : Runnable {
        override fun run() {
            if (webView.currentUrl == url) webView.loadFailed = true
        }
    }

    // schedules a timeout check before starting the actual load
    private fun loadUrlDelayed(delay: Long, webView: NewsWebView, url: String) {
        try {
            timeoutHandler
                    .postDelayed(MultiTaskRunnable(webView, url), delay)
            // Calls the platform loadUrl directly, so currentUrl is not set again and no further
            // load is posted.
            super.loadUrl(url)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Removes the video view from the decor view, restores the saved system UI visibility and
     * orientation, clears the full-screen window flag, then notifies the stored callback.
     */
    fun exitFullScreen() {
        if (context is Activity) {
            val decorView = (context as Activity).window.decorView
            // The view is removed only from a FrameLayout decor, but customView is cleared again
            // below in every case.
            if (decorView is FrameLayout) {
                customView?.also {
                    decorView.removeView(it)
                }
                customView = null
            }
            savedUiVisibility?.also {
                decorView.systemUiVisibility = it
            }
            savedOrientation?.also {
                (context as Activity).requestedOrientation =
                        it
            }
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The callback is notified even when the context is not an Activity.
        customViewCallback?.onCustomViewHidden()

        customView = null
    }

    /**
     * Non-null alternative to assigning loadListener directly.
     */
    fun setLoadListener(callBack: LoadCallback) {
        this.loadListener = callBack
    }

    fun setProgressListener(listener: WebViewProgressListener?) {
        // Replaces the whole chrome client, so full screen, pop-up windows and title checks work
        // only after this call. Passing null still installs them, but progress and ready events
        // then go nowhere.
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.run {
                    message()
                    lineNumber()
                    sourceId()
                    messageLevel()
                    ConsoleMessage.MessageLevel.ERROR
                }
                // Every console message is reported as handled.
                return true
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // Without a video view showing, null is returned and the WebView uses its default
                // poster.
                return if (customView == null) null else BitmapFactory.decodeResource(
                    context.applicationContext.resources,
                    2130837573
                )
            }

            override fun onHideCustomView() {
                exitFullScreen()
            }

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                // A second show request while a view is up exits full screen and drops the new
                // view; its callback is never stored.
                if (customView != null) {
                    onHideCustomView()
                    return
                }

                customView = view
                if (context is Activity) {
                    // The current UI visibility and orientation are saved so exitFullScreen can
                    // put them back.
                    savedUiVisibility =
                            (context as Activity).window.decorView.systemUiVisibility
                    savedOrientation = (context as Activity).requestedOrientation
                    customViewCallback = callback
                    val decorView = (context as Activity).window.decorView
                    if (decorView is FrameLayout) {
                        // -1 by -1 is MATCH_PARENT in both directions, so the video covers the
                        // whole window.
                        decorView.addView(customView, FrameLayout.LayoutParams(-1, -1))
                    }
                    // Hides the status and navigation bars in immersive mode; landscape
                    // orientation and the full-screen window flag follow.
                    decorView.systemUiVisibility =
                            SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                    SYSTEM_UI_FLAG_FULLSCREEN or
                                    SYSTEM_UI_FLAG_IMMERSIVE
                    (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                val basisUrl = view?.url
                this@NewsWebView.toString()
                // Forwards the page's load progress, 0 to 100, to the listener.
                listener?.onProgressChanged(newProgress)
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Gives the pop-up a fresh WebView whose client sends its first navigation to
                // NewsLinkActivity, passes it back through the WebViewTransport and sends the
                // message, so the pop-up opens as a new activity rather than inside this view.
                view?.run {
                    WebView(this.context).apply {
                        webViewClient =
                                NewsLinkWebViewClient(view)
                    }.also {
                        val transport = resultMsg?.obj
                        if (transport != null && transport is WebView.WebViewTransport) {
                            transport.webView = it
                            resultMsg.sendToTarget()
                        }
                    }
                    // Returns true whenever the view is non-null, even if the message holds no
                    // transport.
                    return true
                }

                // With no view, the default handling applies and no window is created.
                return super.onCreateWindow(null, isDialog, isUserGesture, resultMsg)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    // On an exact title match, the listener gets onLoadStart and then onError(404,
                    // title), and the load is marked failed.
                    if (excludedDomains.contains(title)) {
                        this@NewsWebView.run {
                            // exclude failed page
                            loadListener?.onLoadStart()
                            loadListener?.onError(404, title)
                            loadFailed = true
                        }
                    }
                }
                this@NewsWebView.toString()
                // isReady is called for every title received, excluded or not.
                listener?.isReady()
            }
        }
    }

    companion object TextZoomHelper {
        /**
         * Does nothing when webView is null.
         */
        fun setTextZoom(textZoom: Int, webView: NewsWebView?) {
            webView?.apply {
                settings?.apply {
                    // A zoom of 0 becomes 75; any other value goes through NumberHelper.combine
                    // with 1, 10 and 100, and the result is used as the text zoom percentage.
                    this.textZoom = when (textZoom) {
                        0 -> 75
                        else -> NumberHelper.combine(textZoom, 1, 10, 100)
                    }
                }
            }
        }
    }
}
