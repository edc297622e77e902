package com.telrenia.android.localnews.core.eventbus

/** The popup queue asks the main screen to show the add-to-home-screen shortcut dialog. */
class AddAppShortCutEvent
