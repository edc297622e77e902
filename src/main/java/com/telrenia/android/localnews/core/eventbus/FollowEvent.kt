package com.telrenia.android.localnews.core.eventbus

/** A media source was (un)followed. */
class FollowEvent(val mediaId: Int, val isFollow: Boolean, val pageSize: Int = 0)
