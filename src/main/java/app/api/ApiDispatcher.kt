package app.api

import app.network.collectFlow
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
     * the data of each answer with code 0 goes to onSuccess, the last error to onError.
     */
    suspend fun <T> request(
        flow: Flow<BaseResponse<T>>,
        policy: RetryPolicy?,
        onError: ((Throwable) -> Any?)?,
        onSuccess: suspend (T) -> Unit,
    ) {
        val errorHandler: (suspend (Throwable) -> Unit)? = onError?.let { handler -> { e -> handler(e) } }
        collectFlow(flow.retryWhen { e, attempt -> policy?.shouldRetry(e, attempt) == true }, errorHandler, onSuccess)
    }

    // request under the other names its callers use.
    suspend fun <T> execute(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, onError: ((Throwable) -> Any?)?, onSuccess: suspend (T) -> Unit) =
        request(flow, policy, onError, onSuccess)

    suspend fun <T> executeRequest(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, onError: ((Throwable) -> Any?)?, onSuccess: suspend (T) -> Unit) =
        request(flow, policy, onError, onSuccess)

    suspend fun <T> collectWithRetry(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, onError: ((Throwable) -> Any?)?, onSuccess: suspend (T) -> Unit) =
        request(flow, policy, onError, onSuccess)

    suspend fun <T> doRequest(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, error: ((Throwable) -> Any?)?, result: suspend (T) -> Unit) =
        request(flow, policy, error, result)

    suspend fun <T> dispatch(request: Flow<BaseResponse<T>>, policy: RetryPolicy?, callback: ((Throwable) -> Any?)?, onSuccess: suspend (T) -> Unit) =
        this.request(request, policy, callback, onSuccess)

    suspend fun <T> collectWithPolicy(flow: Flow<BaseResponse<T>>, policy: RetryPolicy?, eventHandler: ((Throwable) -> Any?)?, data: suspend (T) -> Unit) =
        request(flow, policy, eventHandler, data)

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
