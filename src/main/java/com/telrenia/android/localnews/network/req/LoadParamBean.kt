package com.telrenia.android.localnews.network.req

/**
 * The list position a news detail is opened from (TopTimeTrendsDetailActivity passes an empty
 * one: "", 0, 0L).
 * GUESS: the tree holds no body for this; only its call site.
 */
class LoadParamBean(val token: String, val pageNo: Int, val lastId: Long)
