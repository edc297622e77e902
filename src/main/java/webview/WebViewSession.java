/*
 * An AdSession that owns one WebView for its lifetime. start creates the view with JavaScript on
 * and content access off, keeps a weak reference in the inherited webViewRef and records the start
 * time. release then schedules the view's destroy on a Handler and drops the strong field at once.
 * The destroy delay is at least 2000 ms, and long enough that the view lives at least 4000 ms
 * counted from start. start is expected to run before release.
 */
package webview;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import app.visibility.AppContextHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.json.JsonUtils;

import org.json.JSONObject;

import session.AdInfo;
import session.AuctionContext;
import session.VendorBidder;

import weakref.WebViewRef;

final public class WebViewSession extends AdSession {

    /**
     * Shortest delay before a released WebView is destroyed.
     */
    private static final long MIN_RELEASE_WAIT_AFTER_SESSION_RELEASE_MILLIS = 2000;

    /**
     * Time a WebView is kept alive, counted from {@link #start}.
     */
    private static final long MIN_RELEASE_WAIT_AFTER_START_MILLIS = 4000;

    /**
     * The bidders given at construction, which start iterates; handleRequest uses the request
     * context's own map instead.
     */
    public final Map<String, VendorBidder> adapterManagers;

    /**
     * The strong reference, set by start and cleared by release once the delayed destroy holds its
     * own copy.
     */
    public WebView webView;

    /**
     * Null until start finishes; release then treats the session as already past the 4000 ms
     * minimum.
     */
    public Long startNanos = null;

    public WebViewSession(Map<String, VendorBidder> adapterManagers) {
        this.adapterManagers = adapterManagers;
    }

    @Override
    public final void handleRequest(AdInfo adInfo, AuctionContext requestContext) {
        // This object gets no entries on the path that reaches startSession, so an empty
        // JSONObject is passed.
        final JSONObject jsonObject = new JSONObject();
        final Map<String, VendorBidder> adapterManagerMap = Collections.unmodifiableMap(requestContext.vendorBidders);
        // Any vendor entry ends in a NullPointerException here.
        final Iterator<String> iterator = adapterManagerMap.keySet().iterator();
        if (iterator.hasNext()) {
            adapterManagerMap.get(iterator.next());
            JsonUtils.put(
                    new JSONObject(),
                    "vendorKey",
                    null
            );
            throw null;
        }

        startSession(
                adInfo,
                requestContext,
                jsonObject
        );
    }

    @Override
    public final void release() {
        super.release();

        final long minWaitMillis = MIN_RELEASE_WAIT_AFTER_SESSION_RELEASE_MILLIS;
        final long nowNanos = System.nanoTime();
        // A session that was never started counts as having lived the full 4000 ms, so only the
        // 2000 ms floor applies.
        final long startedMillis = (startNanos == null) ?
                MIN_RELEASE_WAIT_AFTER_START_MILLIS :
                TimeUnit.MILLISECONDS.convert(nowNanos - startNanos, TimeUnit.NANOSECONDS);
        final long hasToWaitMillis = MIN_RELEASE_WAIT_AFTER_START_MILLIS - startedMillis;
        // Example: started 1500 ms ago gives 4000 - 1500 = 2500, which beats the 2000 floor;
        // started 3000 ms ago gives 1000, so 2000 is used.
        final long actualWaitMillis = Math.max(minWaitMillis, hasToWaitMillis);

        // new Handler() binds to the calling thread's Looper, so release must run on a thread that
        // has one, and destroy runs on that thread.
        new Handler().postDelayed(new Runnable() {

            private WebView webView;

            {
                // Copied when the Runnable is built, before the field is cleared below, so the
                // delayed destroy still reaches this view.
                webView = WebViewSession.this.webView;
            }

            @Override
            public void run() {
                webView.destroy();
            }

        }, actualWaitMillis);

        webView = null;
    }

    @Override
    public final void start() {
        // WebView methods must be called on the thread that created the view, so start, release
        // and the delayed destroy share one thread.
        webView = new WebView(AppContextHolder.instance.context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(false);

        // The reference is weak, so it does not keep the view alive once release drops the strong
        // field.
        webViewRef = new WebViewRef(webView);

        // No session script is set, so this injection is always skipped.
        final WebView currentWebView = webView;
        if (currentWebView != null && !TextUtils.isEmpty(null)) {
            try {
                currentWebView.evaluateJavascript(null, null);
            } catch (IllegalStateException e) {
                currentWebView.loadUrl("javascript: null");
            }
        }

        // Any vendor entry ends in a NullPointerException here.
        final Iterator<String> iterator = adapterManagers.keySet().iterator();
        if (iterator.hasNext()) {
            adapterManagers.get(iterator.next());
            throw null;
        }

        // Set last, so release measures the view's age from the end of start.
        startNanos = System.nanoTime();
    }
}
