/*
 * Carries a WebView and a script so that OmidBridge.callBridge can post the evaluation to the
 * WebView's handler; run passes both to OmidBridge.evaluate.
 */
package app.visibility;

import android.webkit.WebView;

public final class EvaluateJsTask implements Runnable {
    public final OmidBridge owner;

    public final WebView webView;

    public final String script;

    public EvaluateJsTask(OmidBridge owner, WebView webView, String script) {
        this.owner = owner;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        OmidBridge.evaluate(webView, script);
    }
}
