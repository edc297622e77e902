package app.api

import app.retry.RetryPolicy
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

/**
 * [ApiDispatcher.request] as a top-level function, so that a caller naming it otherwise imports it
 * under its own name (`import app.api.request as rxRequest`). The retry policy and the error
 * callback may be left out when the data callback is passed as a trailing lambda.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
suspend fun <S : Any, T> ApiDispatcher<S>.request(
    flow: Flow<BaseResponse<T>>,
    policy: RetryPolicy? = null,
    onFailed: ((Throwable) -> Any?)? = null,
    onSuccess: suspend (T) -> Unit,
) = request(flow, policy, onFailed, onSuccess)
