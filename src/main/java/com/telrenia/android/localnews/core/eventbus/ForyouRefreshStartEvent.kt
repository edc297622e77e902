/*
 * An empty event, observed on the bus and keyed by its class name.
 */
package com.telrenia.android.localnews.core.eventbus

class ForyouRefreshStartEvent
