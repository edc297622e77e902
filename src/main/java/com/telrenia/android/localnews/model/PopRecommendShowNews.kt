package com.telrenia.android.localnews.model

/**
 * Compile-time constant, inlined at each place it is used.
 */
const val RETAIN_RECOMMEND_NEWS = 1
