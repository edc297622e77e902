/*
 * Builds the report body {type=3, user_id=userId} and sends it through NewsApi.reportUser,
 * returning the raw response.
 */
package app.util2

import app.api.NewsApi

class ReportUserRequestFlow(private val userId: Long) : suspend (NewsApi) -> Any? {

    override suspend fun invoke(api: NewsApi): Any? {
        val pairs = arrayOf<Pair<String, Any>>(Pair("type", 3), Pair("user_id", userId))
        val map = hashMapOf(*pairs)
        return api.reportUser(map)
    }
}
