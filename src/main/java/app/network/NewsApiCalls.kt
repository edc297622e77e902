package app.network

import app.api.NewsApi
import app.result.ApiResult
import kotlinx.coroutines.flow.Flow

/** safeApiCall against a NewsApi service the caller holds (ApiClient.service). */
@JvmName("safeApiCallOfService")
suspend fun <T> safeApiCall(service: NewsApi, block: suspend NewsApi.(NewsApi) -> T): ApiResult<T> =
    callWith(service, block)

/** requestFlow against a NewsApi service the caller holds (ApiClient.api). */
@JvmName("requestFlowOfService")
fun <T> requestFlow(service: NewsApi, block: NewsApi.(NewsApi) -> Flow<T>): Flow<T> =
    flowWith({ service }, block)
