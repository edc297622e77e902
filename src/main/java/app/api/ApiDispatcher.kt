package app.api

import api.RequestMode
import apiclient.ApiErrorHandler
import app.network.callWith
import app.network.collectFlow
import app.network.requestFlow
import app.result.ApiResult
import app.retry.RetryPolicy
import com.telrenia.android.localnews.network.rsp.BaseResponse
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's server client: hands request blocks the Retrofit service named by the type argument
 * (`object ApiClient : ApiDispatcher<NewsApi>()`). The server's base address is read from the
 * setting [BASE_URL_SETTING] (a system property) each time a service is made; a changed setting
 * makes a new one.
 */
open class ApiDispatcher<S : Any> {

    /** The Retrofit service of this dispatcher's type argument. */
    val api: S
        get() = create(serviceClass())

    val service: S
        get() = api

    /**
     * Collects the flow (app.network.collectFlow), made again while the policy retries its error:
     * the data of each answer with code 0 goes to onSuccess, the last error to onFailed.
     */
    suspend fun <T> request(
        flow: Flow<BaseResponse<T>>,
        policy: RetryPolicy?,
        onFailed: ((Throwable) -> Any?)?,
        onSuccess: suspend (T) -> Unit,
    ) {
        val errorHandler: (suspend (Throwable) -> Unit)? = onFailed?.let { handler -> { e -> handler(e) } }
        collectFlow(flow.retryWhen { e, attempt -> policy?.shouldRetry(e, attempt) == true }, errorHandler, onSuccess)
    }

    // Callers that name request otherwise import app.api.request (RequestCalls.kt) under their name;
    // these three stay, as their callers pass the arguments by these parameter names.
    suspend fun <T> doRequest(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, error: ((Throwable) -> Any?)?, result: suspend (T) -> Unit) =
        request(flow, policy, error, result)

    suspend fun <T> dispatch(request: Flow<BaseResponse<T>>, policy: RetryPolicy?, callback: ((Throwable) -> Any?)?, onSuccess: suspend (T) -> Unit) =
        this.request(request, policy, callback, onSuccess)

    suspend fun <T> collectWithPolicy(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, eventHandler: ((Throwable) -> Any?)?, data: suspend (T) -> Unit) =
        request(flow, policy, eventHandler, data)

    // request with the retry policy left out, under the names its callers use: the data of each
    // answer with code 0 goes to onSuccess, an error to onFailed.
    suspend fun <T> collectWith(flow: Flow<BaseResponse<T>>, onFailed: ((Throwable) -> Any?)? = null, onSuccess: suspend (T) -> Unit) =
        request(flow, null, onFailed, onSuccess)

    /** collectWith for a flow made in a RequestMode (REMOTE: the server's answer). */
    suspend fun <T> collectWith(mode: RequestMode, flow: Flow<BaseResponse<T>>, onFailed: ((Throwable) -> Any?)? = null, onSuccess: suspend (T) -> Unit) =
        request(flow, null, onFailed, onSuccess)

    suspend fun <T> collectRequest(flow: Flow<BaseResponse<T>>, onFailed: ((Throwable) -> Any?)? = null, action: suspend (T) -> Unit) =
        request(flow, null, onFailed, action)

    suspend fun <T> collectResponse(flow: Flow<BaseResponse<T>>, onFailed: ((Throwable) -> Any?)? = null, onSuccess: suspend (T) -> Unit) =
        request(flow, null, onFailed, onSuccess)

    suspend fun <T> collectResult(flow: Flow<BaseResponse<T>>, onSuccess: suspend (T) -> Unit) = request(flow, null, null, onSuccess)

    // app.network.requestFlow (the flow a block makes from the service) with the one type argument
    // (the flow's) that these callers give; callers of other names import app.network.requestFlow
    // under their name.
    fun <T> createFlow(block: Function<*>): Flow<T> = requestFlow(block)

    /** The flow the block makes from the service, taken in the mode asked (REMOTE: from the server). */
    fun <T> cached(mode: RequestMode, block: Function<*>): Flow<T> = requestFlow(block)

    fun <T> newsFeed(block: Function<*>): Flow<T> = requestFlow(block)

    fun <T> dbFlow(block: Function<*>): Flow<T> = requestFlow(block)

    // app.network.safeApiCall (the block's value or error, as an ApiResult); callers of other
    // names import app.network.safeApiCall under their name.
    suspend fun <T> request(block: suspend S.(S) -> T): ApiResult<T> = callWith(api, block)

    suspend fun <T> safeApiCall(service: S, block: suspend S.(S) -> T): ApiResult<T> = callWith(service, block)

    /** The same, called with the call's settings (RequestConfig), which this client takes as given. */
    suspend fun <T> request(config: Any?, block: suspend S.(S) -> T): ApiResult<T> = callWith(api, block)

    suspend fun <T> execute(config: Any?, block: suspend S.(S) -> T): ApiResult<T> = callWith(api, block)

    /** The handler told of the errors that reach apiExceptionHandler; none unless a client names one. */
    open val errorHandler: ApiErrorHandler<S>?
        get() = null

    /** An error callback for request's callers (the client's own): hands the error to errorHandler. */
    val apiExceptionHandler: (Throwable) -> Any?
        get() = { e -> errorHandler?.onError(e) }

    // The client itself and its service under the names its callers use.
    val client: ApiDispatcher<S>
        get() = this

    val executor: ApiDispatcher<S>
        get() = this

    val dispatcher: ApiDispatcher<S>
        get() = this

    val apiDispatcher: ApiDispatcher<S>
        get() = this

    val instance: ApiDispatcher<S>
        get() = this

    val INSTANCE: ApiDispatcher<S>
        get() = this

    val newsClient: ApiDispatcher<S>
        get() = this

    val newsApi: S
        get() = api

    @JvmName("getClientService")
    fun getClient(): S = api

    @Suppress("UNCHECKED_CAST")
    private fun serviceClass(): Class<S> {
        var type = javaClass.genericSuperclass
        var cls: Class<*> = javaClass
        while (!(type is ParameterizedType && type.rawType == ApiDispatcher::class.java)) {
            cls = cls.superclass
            type = cls.genericSuperclass
        }
        return type.actualTypeArguments[0] as Class<S>
    }

    companion object {
        /** System property holding the server's base address, e.g. http://127.0.0.1:8080/ . */
        const val BASE_URL_SETTING = "localnews.server.url"

        /** Used when the setting is absent: the stand-in server's default port on this machine. */
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

        private val services = ConcurrentHashMap<Class<*>, Pair<String, Any>>()

        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        fun baseUrl(): String {
            val url = System.getProperty(BASE_URL_SETTING)?.trim().takeUnless { it.isNullOrEmpty() }
                ?: DEFAULT_BASE_URL
            return if (url.endsWith("/")) url else "$url/"
        }

        @Suppress("UNCHECKED_CAST")
        fun <S : Any> create(serviceClass: Class<S>): S {
            val url = baseUrl()
            val made = services[serviceClass]
            if (made != null && made.first == url) return made.second as S
            val service = Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addCallAdapterFactory(FlowCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)
            services[serviceClass] = url to service
            return service
        }
    }
}
