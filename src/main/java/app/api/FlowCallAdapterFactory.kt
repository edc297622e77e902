package app.api

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * Lets NewsApi's non-suspend calls return Flow: a cold flow that makes the HTTP call each time
 * it is collected and emits the response body.
 */
internal class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Flow<Any>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Flow<Any> = CallFlow(call)
        }
    }

    private class CallFlow<T : Any>(call: Call<T>) : Flow<T> by flow({
        val response = call.clone().awaitResponse()
        if (!response.isSuccessful) throw HttpException(response)
        emit(response.body() ?: throw NullPointerException("empty body: ${call.request().url}"))
    })
}
