package com.telrenia.android.localnews.core.eventbus

/** The resident notification's style (news or function) was changed in the notification settings. */
class NotificationModeEvent
