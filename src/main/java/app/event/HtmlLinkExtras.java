/*
 * Reads a Parcelable HtmlLinkClickEvent extra from an intent under one of two keys, returning null
 * when no matching extra is present.
 */
package app.event;

import android.content.Intent;

import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent;

public final class HtmlLinkExtras {

    public static Object getHtmlLinkEvent(Intent intent) {
        return intent.getParcelableExtra("htmlLink", HtmlLinkClickEvent.class);
    }

    public static Object getHtmlLinkEventFromKey(Intent intent) {
        return intent.getParcelableExtra("INTENT_KEY_HTML_LINK_EVENT", HtmlLinkClickEvent.class);
    }
}
