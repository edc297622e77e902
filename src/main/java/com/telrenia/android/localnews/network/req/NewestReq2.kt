/*
 * Request body holding one mutable token, which Gson writes under the key token.
 */
package com.telrenia.android.localnews.network.req

data class NewestReq2(
    var token: String
)
