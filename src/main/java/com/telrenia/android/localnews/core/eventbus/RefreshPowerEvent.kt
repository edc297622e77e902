package com.telrenia.android.localnews.core.eventbus

/** The user's power (VIP state) was refreshed; screens that depend on it redraw. */
class RefreshPowerEvent
