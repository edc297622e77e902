package com.telrenia.android.localnews.core.eventbus

/** An election stage was (un)subscribed. */
class ElectionSubscriptionEvent(val id: Long, val isSubscription: Boolean) {
    val electionStageId: Long get() = id
    val isSubscribe: Boolean get() = isSubscription
}
