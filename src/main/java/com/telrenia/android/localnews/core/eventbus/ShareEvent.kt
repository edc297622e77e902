package com.telrenia.android.localnews.core.eventbus

/** Posted when a share is done; the detail screen may then ask for a review. */
class ShareEvent
