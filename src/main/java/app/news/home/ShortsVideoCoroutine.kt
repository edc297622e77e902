/*
 * Fetches the short-video recommendation as a suspend lambda over NewsApi and returns the response
 * to its completion.
 */
package app.news.home

import app.api.NewsApi
import app.bridge.StringFormatUtil
import kotlin.coroutines.Continuation
import gp.ResultSuspendLambda as SuspendLambda
import kotlin.jvm.functions.Function2

class ShortsVideoCoroutine(completion: Continuation<String?>?) : SuspendLambda(2, completion), Function2<NewsApi, Continuation<String?>, Any?> {
    private var label = 0
    private lateinit var api: NewsApi

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ShortsVideoCoroutine(completion as Continuation<String?>?)
        // The receiver api arrives as create's value and is kept for invokeSuspend.
        coroutine.api = value as NewsApi
        return coroutine
    }

    override fun invoke(p1: NewsApi, p2: Continuation<String?>): Any? {
        return (create(p1, p2) as ShortsVideoCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val params = StringFormatUtil.convertToJSON("token", "", "video_id", "")
                // label becomes 1 before the call, so a suspended request resumes into the second
                // branch.
                label = 1
                // If the call completes without suspending, its result is returned directly;
                // otherwise the suspension marker is returned.
                return api.getShortVideoRecommendSuspend(params, this)
            }
            // Rethrows a failed request, or returns its value.
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
