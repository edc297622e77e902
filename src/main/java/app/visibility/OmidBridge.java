/*
 * Runs JavaScript against the omidBridge object inside a WebView. callBridge builds a guarded call
 * script and runs it on the WebView's handler thread, posting an EvaluateJsTask when called from a
 * different thread. evaluate uses evaluateJavascript and falls back to a javascript: URL if that
 * throws IllegalStateException.
 */
package app.visibility;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public final class OmidBridge {
    public static final OmidBridge instance;

    static {
        instance = new OmidBridge();
    }

    public static void evaluate(WebView webView, String script) {
        // Null WebViews and empty scripts are ignored.
        if (webView != null && !TextUtils.isEmpty(script)) {
            try {
                webView.evaluateJavascript(script, null);
            } catch (IllegalStateException e) {
                webView.loadUrl("javascript: " + script);
            }
        }
    }

    public final void callBridge(WebView webView, String methodName, Object... params) {

        if (webView == null) {
            return;
        }

        StringBuilder scriptBook = new StringBuilder(128);
        // The guard makes the script do nothing on pages where window.omidBridge is undefined.
        scriptBook.append("if(window.omidBridge!==undefined){");
        scriptBook.append("omidBridge");
        scriptBook.append('.').append(methodName).append('(');
        if (params.length > 0) {
            int paramLength = params.length;
            for (int i = 0; i < paramLength; ++i) {
                String newParam;
                Object obj = params[i];
                if (obj == null) {
                    newParam = "null";
                    scriptBook.append(newParam);
                } else if (obj instanceof String) {
                    newParam = obj.toString();
                    // JSON objects are passed as-is, other strings are quoted
                    if (newParam.startsWith("{")) {
                        scriptBook.append(newParam);
                    } else {
                        scriptBook.append('"').append(newParam).append('"');
                    }
                } else {
                    // Other objects, such as numbers and booleans, are written using their
                    // toString form.
                    scriptBook.append(obj);
                }
                scriptBook.append(',');
            }
            // Removes the comma after the last argument. Example: setState with "foregrounded" and
            // null gives omidBridge.setState("foregrounded",null) inside the guard.
            scriptBook.setLength(scriptBook.length() - 1);
        }

        scriptBook.append(")}");
        String script = scriptBook.toString();
        Handler handler = webView.getHandler();
        // A WebView not attached to a window has no handler, so the script runs on the calling
        // thread.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new EvaluateJsTask(this, webView, script));
        } else {
            evaluate(webView, script);
        }
    }
}
