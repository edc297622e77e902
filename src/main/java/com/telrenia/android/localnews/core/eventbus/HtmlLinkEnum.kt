/*
 * Enumerates three link kinds, Youtube, HtmlLink and Browser, with no other members.
 */
package com.telrenia.android.localnews.core.eventbus

enum class HtmlLinkEnum {
    Youtube,HtmlLink,Browser,
}
