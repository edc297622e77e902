package com.telrenia.android.localnews.core.eventbus

/** The news browsing mode changed (0 big picture, 2 text ...): open lists redraw their items. */
class BrowserModeChangeEvent(val mode: Int)
