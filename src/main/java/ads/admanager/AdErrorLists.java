/*
 * Holds two fixed lists of lowercase error-message strings, both filled once in the static
 * initializer when the class is first used. networkErrors gathers load-failure texts such as
 * socket, SSL, no-fill and missing-config messages, while ignoredErrors holds two messages: a
 * timeout and a refusal to show while the app is not in the foreground.
 */
package ads.admanager;

import java.util.ArrayList;

public final class AdErrorLists {

    /**
     * Raw ArrayList filled at class initialization; the reference is final, but the list itself
     * stays mutable, so any code can still add or remove entries.
     */
    public static final ArrayList networkErrors;
    public static final ArrayList ignoredErrors;

    static {
        ArrayList arrayList = new ArrayList();
        networkErrors = arrayList;
        // Each helper call receives the list and four message texts; the two entries after the
        // last call are appended directly.
        com.anythink.basead.b.c.i_2.h(
                arrayList,
                "network error",
                "no ads meet ecpm floor",
                "no ad config",
                "error while connecting to ad server");

        com.anythink.basead.b.c.i_2.h(
                arrayList,
                "java.net.unknownhostexception",
                "no fill",
                "internal error",
                "unable to obtain a javascriptengine");

        com.anythink.basead.b.c.i_2.h(
                arrayList,
                "java.net.sockettimeoutexception",
                "java.net.connectexception",
                "error building request url",
                "java.net.socketexception");

        com.anythink.basead.b.c.i_2.h(
                arrayList,
                "received error http response code",
                "no network connection",
                "retrieve required value in native ad response failed",
                "javax.net.ssl.sslexception");

        com.anythink.basead.b.c.i_2.h(
                arrayList,
                "unable to parse serverresponse",
                "error connecting to ad server",
                "javax.net.ssl.sslhandshakeexception",
                "javax.net.ssl.sslprotocolexception");

        arrayList.add("admob no msg");
        arrayList.add("ad unit doesn't match format");

        ArrayList arrayList2 = new ArrayList();
        ignoredErrors = arrayList2;
        arrayList2.add("timeout");
        arrayList2.add("the ad can not be shown when app is not in foreground");
    }
}
