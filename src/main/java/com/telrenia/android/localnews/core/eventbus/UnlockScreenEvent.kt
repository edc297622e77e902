package com.telrenia.android.localnews.core.eventbus

/** The screen was unlocked; lock-screen push pages may close. */
class UnlockScreenEvent
