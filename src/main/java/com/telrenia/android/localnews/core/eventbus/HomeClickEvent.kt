package com.telrenia.android.localnews.core.eventbus

/** The user went back to the home screen from a push page. */
class HomeClickEvent
