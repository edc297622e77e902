package com.telrenia.android.localnews.core.eventbus

/** The user's preference categories changed; userLoaded is true when they came with the loaded user. */
class PreferenceEvent(val userLoaded: Boolean = false)
