/*
 * Sends type 101 with the user id to reportUser and returns the result.
 */
package app.util2

import app.api.NewsApi

class UnBlockUserRequest(private val userId: Long) {
    suspend operator fun invoke(api: NewsApi): Any? {
        return api.reportUser(hashMapOf<String, Any>("type" to 101, "user_id" to userId))
    }
}
