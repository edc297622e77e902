/*
 * Carries one news id, a Long, to observers keyed by its class name.
 */
package com.telrenia.android.localnews.core.eventbus

class UpLoadNewsLikeSuccess(val newsId: Long)
