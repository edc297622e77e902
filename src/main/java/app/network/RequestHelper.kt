package app.network

import app.api.ApiDispatcher
import app.result.ApiResult
import kotlinx.coroutines.flow.Flow

/** The request helpers in the form some callers name them: through an object. */
object RequestHelper {
    /** safeApiCall. */
    suspend fun <S : Any, T> request(dispatcher: ApiDispatcher<S>, block: suspend S.(S) -> T): ApiResult<T> =
        dispatcher.safeApiCall(block)
}

/** requestFlow in the form some callers name it: through an object. */
object RequestFlows {
    fun <S : Any, T> create(dispatcher: ApiDispatcher<S>, block: Function<*>): Flow<T> = dispatcher.requestFlow(block)
}
