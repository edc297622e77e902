/*
 * Holds a WebView weakly, so keeping this reference does not keep it alive; any other argument
 * type fails the cast.
 */
package view.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 弱引用
 */
public final class WebViewRef extends WeakReference<WebView> {

    public WebViewRef(Object o) {
        super((WebView) o);
    }
}
