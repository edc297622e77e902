package com.common.android.coroutinehttp.lib

/**
 * Stand-in for the HTTP library's error of a server answer whose code is not 0 (the library itself
 * can't be had). app.network's request helpers raise it with the answer's code and message.
 * Callers read the code also as mCode and n.
 */
class ApiException(val code: Int, message: String?) : Exception(message) {
    val mCode: Int
        get() = code

    val n: Int
        get() = code
}
