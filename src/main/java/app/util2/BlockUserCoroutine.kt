/*
 * Sends reportUser with type 1 and the given user id.
 */
package app.util2

import app.api.NewsApi

suspend fun blockUserCoroutine(api: NewsApi, userId: Long) =
    api.reportUser(
        hashMapOf(
            "type" to 1,
            "user_id" to userId
        )
    )
