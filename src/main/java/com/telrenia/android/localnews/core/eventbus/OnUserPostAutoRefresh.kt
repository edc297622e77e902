package com.telrenia.android.localnews.core.eventbus

/** The user's post list should be reloaded; lastDataTime is the newest post's time (ms). */
class OnUserPostAutoRefresh(val lastDataTime: Long = 0L)
