package refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A web view reference, to state what it is a reference: a {@link java.lang.ref.WeakReference WeakReference}.
 */
final public class WebViewRef extends WeakReference<WebView> {

    /**
     * Holds the WebView weakly; get() returns null once it is collected.
     */
    public WebViewRef(WebView webView) {
        super(webView);
    }

}
