package com.telrenia.android.localnews.model

import pc.b_2

data class SubSafetyEvent(
    @b_2("category")
    val category: String,
    @b_2("count")
    val count: String,
    @b_2("lat")
    val lat: Double,
    @b_2("lon")
    val lng: Double,
    @b_2("level")
    val level: Int,
)
