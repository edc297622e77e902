/*
 * Stand-in for the Facebook SDK's app link data (short name com.facebook.applinks.b_2), which is not served here.
 * Only the completion handler type the app implements; no app link is ever fetched here.
 */
package com.facebook.applinks;

public final class b_2 {

    public interface a_2 {
    }

    private b_2() {
    }
}
