package app.network

import app.api.ApiDispatcher
import app.result.ApiResult
import kotlinx.coroutines.flow.Flow

/** The request helpers in the form some callers name them: through an object. */
object RequestHelper {
    /** safeApiCall. */
    suspend fun <S : Any, T> request(dispatcher: ApiDispatcher<S>, block: suspend S.(S) -> T): ApiResult<T> =
        dispatcher.safeApiCall(block)

    suspend fun <S : Any, T> execute(dispatcher: ApiDispatcher<S>, block: suspend S.(S) -> T): ApiResult<T> =
        dispatcher.safeApiCall(block)

    suspend fun <S : Any, T> call(dispatcher: ApiDispatcher<S>, block: suspend S.(S) -> T): ApiResult<T> =
        dispatcher.safeApiCall(block)

    suspend fun <S : Any, T> safeCall(dispatcher: ApiDispatcher<S>, block: suspend S.(S) -> T): ApiResult<T> =
        dispatcher.safeApiCall(block)

    /** safeApiCall with the block as a suspend function of the service. */
    suspend fun <S : Any, T> requestWith(dispatcher: ApiDispatcher<S>, block: suspend (S) -> T): ApiResult<T> =
        dispatcher.safeApiCall { block(it) }
}

/** requestFlow in the form some callers name it: through an object. */
object RequestFlows {
    fun <S : Any, T> create(dispatcher: ApiDispatcher<S>, block: Function<*>): Flow<T> = dispatcher.requestFlow(block)

    fun <S : Any, T> requestFlow(dispatcher: ApiDispatcher<S>, block: Function<*>): Flow<T> = dispatcher.requestFlow(block)

    fun <S : Any, T> newsFlow(dispatcher: ApiDispatcher<S>, block: Function<*>): Flow<T> = dispatcher.requestFlow(block)

    /** safeApiCall with the block as a suspend function of the service. */
    suspend fun <S : Any, T> runWithRepository(dispatcher: ApiDispatcher<S>, block: suspend (S) -> T): ApiResult<T> =
        RequestHelper.requestWith(dispatcher, block)
}
