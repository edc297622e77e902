/*
 * A signal with no payload, posted and observed under its class name.
 */
package com.telrenia.android.localnews.core.eventbus

class FollowCityEvent
