/*
 * Holds one read-only Long, newsId, fixed when the object is built.
 */
package com.telrenia.android.localnews.core.eventbus

class TemporaryFullEvent(val newsId: Long)
