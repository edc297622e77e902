/*
 * Callback for the string result of a WebView JavaScript evaluation; on receipt it reads the
 * cached background Base64 from NewsDetailWebViewHolder.
 */
package app.holder.detail;

import android.webkit.ValueCallback;

public final class JsValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String obj) {
        String it = obj;
        String str = NewsDetailWebViewHolder.Companion.getCachedBackgroundBase64();
    }
}
