package com.telrenia.android.localnews.core.eventbus

/** Locating failed with code and msg. */
class LocationEvent(val code: Int, val msg: String)
