package com.telrenia.android.localnews.core.eventbus

/** The list scrolled back: the home refresh state is reset. */
class RefreshResetEvent
