/*
 * Gson request body whose token field is serialized under its property name by default.
 */
package com.telrenia.android.localnews.network.req

data class PushReq(
    var token: String
)
