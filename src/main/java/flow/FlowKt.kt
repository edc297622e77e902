/*
 * Static helpers that pass an ImmersiveReadRepository and a loader on to the repository with fixed
 * arguments: Dispatchers.IO, RequestConfig(0, 15) or RetryPolicy(false, null). Callers therefore
 * supply only the request and the loader. The object also acts as a Gson ObjectConstructor, and
 * randomToken makes an independent random string.
 */
package flow

import app.api.ImmersiveReadRepository
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import requests.RequestConfig
import app.retry.RetryPolicy
import java.util.Random

object FlowKt : ObjectConstructor<Any> {
    @JvmStatic
    fun randomToken(): String {
        // A new Random is made on every call, and the fold adds one character 16 times, so the
        // result always has 16 characters. `nextInt(62)` returns 0 to 61, so every index falls
        // inside the 62-character alphabet.
        return Random().run {
            (1..16).fold(StringBuilder()) { s, _ ->
                s.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[nextInt(62)])
            }
        }.toString()
    }

    @JvmStatic
    fun createFlow(request: ImmersiveReadRepository<*>, loader: (Any) -> Flow<*>): Flow<*> {
        val dispatcher = Dispatchers.IO
        return request.requestFlow(dispatcher, loader)
    }

    @JvmStatic
    suspend fun requestRange(request: ImmersiveReadRepository<*>, loader: suspend (Any) -> Flow<*>): Any? {
        return request.source.fetchRange(RequestConfig(0, 15), loader)
    }

    /**
     * The start and finish hooks default to null, so callers may leave either one out.
     */
    @JvmStatic
    suspend fun collect(
        request: ImmersiveReadRepository<*>,
        loader: Flow<*>,
        onRequestStart: (suspend () -> Unit)? = null,
        onRequestFinish: (suspend (Any?) -> Unit)? = null,
    ) =
        request.collectFlow<Any>(loader, RetryPolicy(false, null), onRequestStart, onRequestFinish)

    // Supplies a fresh map whenever Gson needs to build one.
    override fun construct(): Any = LinkedHashMap<Any?, Any?>()
}
