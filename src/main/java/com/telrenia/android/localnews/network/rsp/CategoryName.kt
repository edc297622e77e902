/*
 * Pairs a lang value with the name shown for it.
 */
package com.telrenia.android.localnews.network.rsp

data class CategoryName(
    val lang: String,
    val name: String
)
