package com.telrenia.android.localnews.core.eventbus

/** The user's reaction list got a newer entry, created at [time] (ms). */
class OnUserReactionAutoRefresh(val time: Long)
