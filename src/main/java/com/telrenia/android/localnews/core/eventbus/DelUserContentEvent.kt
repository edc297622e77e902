/*
 * Carries a news id and an object type to the bus observers.
 */
package com.telrenia.android.localnews.core.eventbus

class DelUserContentEvent(val newsId: Long, val objType: Int)
