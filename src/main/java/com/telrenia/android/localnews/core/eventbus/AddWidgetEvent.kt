package com.telrenia.android.localnews.core.eventbus

/** A home-screen widget was added; className is the widget provider class. */
class AddWidgetEvent(val className: String)
