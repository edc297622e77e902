package com.telrenia.android.localnews.core.eventbus

/** The user posted content (a comment, a post ...); [data] is what it was posted on. */
class PostUserContentEvent(val type: Int, val data: Any?)
