/*
 * Carries a list of strings and an isFollow flag to its observers.
 */
package com.telrenia.android.localnews.core.eventbus

class FollowTagEvent(val strList: List<String>, val isFollow: Boolean)
