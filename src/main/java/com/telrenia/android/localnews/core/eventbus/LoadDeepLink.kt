package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

/**
 * A deep link was resolved: loaded is true when its news was found (news), false when the lookup
 * gave up. Kept as JSON under deeplink_event_key while the app is in the background.
 */
class LoadDeepLink(val loaded: Boolean, val deepLinkUri: String, val news: News?)
