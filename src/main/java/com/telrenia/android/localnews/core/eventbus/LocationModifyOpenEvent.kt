package com.telrenia.android.localnews.core.eventbus

/** The city screen changed the location; isFromLocal is true when it was opened from the local tab. */
class LocationModifyOpenEvent(val isFromLocal: Boolean)
