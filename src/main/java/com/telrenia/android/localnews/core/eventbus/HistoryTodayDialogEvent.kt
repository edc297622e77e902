package com.telrenia.android.localnews.core.eventbus

/** The popup queue asks the main screen to show the this-day-in-history dialog. */
class HistoryTodayDialogEvent
