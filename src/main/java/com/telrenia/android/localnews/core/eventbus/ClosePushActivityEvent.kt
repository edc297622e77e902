package com.telrenia.android.localnews.core.eventbus

/** A push page should close unless it is the page [name] of the app [appId]. */
class ClosePushActivityEvent(val name: String?, val appId: String?)
