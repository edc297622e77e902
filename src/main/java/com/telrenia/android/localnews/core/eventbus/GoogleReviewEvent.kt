package com.telrenia.android.localnews.core.eventbus

/** The popup queue asks the main screen to show the store review request. */
class GoogleReviewEvent
