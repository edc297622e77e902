/*
 * Weakly holds a WebView; the argument is cast, so an object of another type throws
 * ClassCastException.
 */
package app.weakref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(Object webView) {
        super((WebView) webView);
    }
}
