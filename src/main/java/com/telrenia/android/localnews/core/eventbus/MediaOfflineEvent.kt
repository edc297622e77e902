package com.telrenia.android.localnews.core.eventbus

/** A followed media went offline; the home tabs reload. */
class MediaOfflineEvent
