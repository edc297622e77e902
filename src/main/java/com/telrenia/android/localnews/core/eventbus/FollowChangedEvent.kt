package com.telrenia.android.localnews.core.eventbus

/** A follow state changed; the Me page reloads its follow lists. */
class FollowChangedEvent
