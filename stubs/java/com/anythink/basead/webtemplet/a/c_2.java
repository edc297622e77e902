// Stand-in for the TopOn (AnyThink) web template's script bridge helper (webtemplet.a.c_2), as
// app/newsclick/DeferredTask and app/dispatch2/ForwardingRunnable hand work to it. No web template
// is loaded here, so its two static hand-offs (b: a template event, d: a WebView callback) do nothing.
package com.anythink.basead.webtemplet.a;

import android.webkit.WebView;

import com.anythink.basead.webtemplet.e_2;

public class c_2 {
    public static void b(c_2 helper, e_2 template, String value) {
    }

    public static void d(c_2 helper, WebView view, String first, String second) {
    }
}
