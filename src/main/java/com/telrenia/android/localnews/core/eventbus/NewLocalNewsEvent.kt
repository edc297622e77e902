package com.telrenia.android.localnews.core.eventbus

/** New local news arrived; type says from where (0 = the news list refresh). */
class NewLocalNewsEvent(val type: Int)
