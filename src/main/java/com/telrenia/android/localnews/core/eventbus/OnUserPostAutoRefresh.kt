package com.telrenia.android.localnews.core.eventbus

/** The user's post list should be reloaded. */
class OnUserPostAutoRefresh
