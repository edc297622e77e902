package com.telrenia.android.localnews.network.req

/** The cities a search found. */
data class CityResponse<T>(val list: List<T>? = null)
