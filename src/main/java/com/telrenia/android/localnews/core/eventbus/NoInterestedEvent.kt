/*
 * Carries one news id, a Long, to the observers of this event.
 */
package com.telrenia.android.localnews.core.eventbus

class NoInterestedEvent(val newsId: Long)
