/*
 * Holds the integer id of a followed city, compared by value as a data class.
 */
package com.telrenia.android.localnews.model

data class FollowCity(val id: Int)
