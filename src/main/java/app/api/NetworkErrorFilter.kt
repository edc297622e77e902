/*
 * Decides whether a throwable is a network failure for the API error-handler contract. onError
 * returns that decision, while onException works it out and drops the result. Any IOException
 * counts, including socket timeouts and unknown hosts. A CancellationException counts only when
 * its direct cause is one of these.
 */
package app.api

import apiclient.ApiErrorHandler
import com.common.android.coroutinehttp.lib.ApiException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.CancellationException

class NetworkErrorFilter : ApiErrorHandler<NewsApi> {
    override fun onError(e: Throwable): Boolean {
        Objects.toString(e)
        return isNetworkError(e)
    }

    override fun onException(e: Exception) {
        isNetworkError(e)
    }
    fun isNetworkError(e: Throwable): Boolean {
        return when (e) {
            is SocketTimeoutException,
            is UnknownHostException,
            is IOException,
            -> true

            is ApiException -> false
            else -> {
                Objects.toString(e)
                if (e is CancellationException) {
                    // Only the immediate cause is checked. For example, a cancellation wrapping a
                    // timeout returns true, but a cancellation wrapping another exception that
                    // wraps a timeout returns false.
                    return if (e.cause == null) {
                        false
                    } else {
                        when (e.cause) {
                            is SocketTimeoutException,
                            is UnknownHostException,
                            is IOException,
                            -> {
                                Objects.toString(e.cause)
                                return true
                            }

                            else -> false
                        }.also {
                            Objects.toString(e.cause)
                        }

                    }
                }
                return false
            }
        }
    }
}
