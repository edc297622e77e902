package com.telrenia.android.localnews.core.eventbus

/** The listen-news player started, paused or stopped: listen pages refresh their play state. */
class ListenNewsPlayStatusEvent
