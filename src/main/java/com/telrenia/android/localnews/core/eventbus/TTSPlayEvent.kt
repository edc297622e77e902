package com.telrenia.android.localnews.core.eventbus

/** Posted when the listen-news player starts or stops. */
class TTSPlayEvent
