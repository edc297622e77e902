package com.telrenia.android.localnews.core.eventbus

/** Asks the main screen to switch its bottom navigation to tab (0 = news). */
class SwitchNavBottomEvent(val tab: Int)
