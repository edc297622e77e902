package app.network

import app.api.ApiDispatcher
import app.result.ApiResult
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the block against the dispatcher's service. An error it throws comes back in the result;
 * an envelope whose code is not 0 comes back with an ApiException of that code beside it.
 */
suspend fun <S : Any, T> ApiDispatcher<S>.safeApiCall(block: suspend S.(S) -> T): ApiResult<T> =
    callWith(api, block)

/** safeApiCall against the given service. */
internal suspend fun <S : Any, T> callWith(service: S, block: suspend S.(S) -> T): ApiResult<T> =
    try {
        val value = block(service, service)
        ApiResult(value, (value as? BaseResponse<*>)?.takeIf { it.code != 0 }?.let { ApiException(it.code, it.message) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult(null, e)
    }

@JvmName("safeApiCallOf")
suspend fun <S : Any, T> safeApiCall(dispatcher: ApiDispatcher<S>, block: suspend S.(S) -> T): ApiResult<T> =
    dispatcher.safeApiCall(block)

/** The flow the block makes from the dispatcher's service, run on the IO dispatcher. */
fun <S : Any, T> ApiDispatcher<S>.requestFlow(block: S.(S) -> Flow<T>): Flow<T> =
    flowWith({ api }, block)

/** The flow the block makes from the service, which is taken when the flow is collected. */
internal fun <S : Any, T> flowWith(service: () -> S, block: S.(S) -> Flow<T>): Flow<T> =
    flow {
        val s = service()
        emitAll(block(s, s))
    }.flowOn(Dispatchers.IO)

/** The same for a block given as a function object of the service. */
@Suppress("UNCHECKED_CAST")
@JvmName("requestFlowFunction")
fun <S : Any, T> ApiDispatcher<S>.requestFlow(block: Function<*>): Flow<T> =
    requestFlow { (block as (S) -> Flow<T>)(it) }

@JvmName("requestFlowOf")
fun <S : Any, T> requestFlow(dispatcher: ApiDispatcher<S>, block: S.(S) -> Flow<T>): Flow<T> =
    dispatcher.requestFlow(block)

@JvmName("requestFlowOfFunction")
fun <S : Any, T> requestFlow(dispatcher: ApiDispatcher<S>, block: Function<*>): Flow<T> =
    dispatcher.requestFlow(block)

/**
 * Collects a flow of envelopes: the data of each answer with code 0 goes to onSuccess (null for an
 * answer without data, as a BaseResponse<Void> call has); an answer with another code goes to
 * onError as an ApiException, as does any error the flow throws, which ends the collection.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <S : Any, T> ApiDispatcher<S>.collectFlow(
    flow: Flow<BaseResponse<T>>,
    onError: (suspend (Throwable) -> Unit)? = null,
    onSuccess: suspend (T) -> Unit = {},
) {
    try {
        flow.collect { rsp ->
            if (rsp.code != 0) {
                onError?.invoke(ApiException(rsp.code, rsp.message))
            } else {
                onSuccess(rsp.data as T)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}

@JvmName("collectFlowOf")
suspend fun <S : Any, T> collectFlow(
    dispatcher: ApiDispatcher<S>,
    flow: Flow<BaseResponse<T>>,
    onError: (suspend (Throwable) -> Unit)? = null,
    onSuccess: suspend (T) -> Unit = {},
) = dispatcher.collectFlow(flow, onError, onSuccess)
