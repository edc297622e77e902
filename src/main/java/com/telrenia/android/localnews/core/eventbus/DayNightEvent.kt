package com.telrenia.android.localnews.core.eventbus

/** Day/night mode changed; isFromMain tells whether the switch was made on the main screen. */
class DayNightEvent(val isNight: Boolean, val isFromMain: Boolean = true)
