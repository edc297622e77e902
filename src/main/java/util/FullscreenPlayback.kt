package util

import android.app.Activity
import com.telrenia.android.localnews.widget.webview.video.NewsWebView

// GUESS: the tree holds no body for this; only its call site
fun Activity.setupFullscreenPlayback(webView: NewsWebView?) {}
