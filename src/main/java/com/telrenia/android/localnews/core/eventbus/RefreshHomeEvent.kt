package com.telrenia.android.localnews.core.eventbus

/** Asks the home tabs to reload; refresh false leaves a tab's list as it is (LocalFragment). */
class RefreshHomeEvent(val refresh: Boolean = true)
