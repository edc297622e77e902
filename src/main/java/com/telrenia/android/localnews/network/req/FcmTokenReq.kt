/*
 * Wraps one token string as a request body, serialized as the field token.
 */
package com.telrenia.android.localnews.network.req

data class FcmTokenReq(val token: String)
