package com.telrenia.android.localnews.core.eventbus

/** The user's data changed (login, preferences, purchase): screens showing it reload it. */
class RefreshUserEvent
