package com.telrenia.android.localnews.core.eventbus

/** Sent when a news tab may have to be switched to: the news screen checks its dynamic tabs again. */
class SwitchNewTabEvent
