/*
 * Carries one news id, a Long, to this event's bus observers.
 */
package com.telrenia.android.localnews.core.eventbus

class OpenMainVideoEvent(val newsId: Long)
