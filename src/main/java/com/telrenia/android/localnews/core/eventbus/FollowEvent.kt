package com.telrenia.android.localnews.core.eventbus

/** A media source was (un)followed; from names the screen that followed it (2 news list, 3 MediaFragment, 5 share, 6 search). */
class FollowEvent(val mediaId: Int, val isFollow: Boolean, val from: Int = 0)
