package app.holder.detail;

import android.webkit.ValueCallback;

/**
 * Receives a JavaScript result. A value that is not a String makes the cast throw.
 */
public final class JsValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String it = (String) obj;
        String str = NewsDetailWebViewHolder.cachedBackgroundBase64;
    }
}
