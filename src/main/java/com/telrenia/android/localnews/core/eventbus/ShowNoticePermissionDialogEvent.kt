package com.telrenia.android.localnews.core.eventbus

/** Asks for the notification permission dialog; from names the screen that asks (3: news detail). */
class ShowNoticePermissionDialogEvent(val from: Int)
