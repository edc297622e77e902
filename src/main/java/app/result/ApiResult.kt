package app.result

/**
 * What a request block gave: its value, or the error it threw (then value is null); an answer
 * whose code is not 0 comes with both. [value] and [response] name the same value as [data],
 * [exception] the same error as [error].
 */
data class ApiResult<T>(val data: T?, val error: Throwable?) {
    val value: T?
        get() = data

    val response: T?
        get() = data

    val exception: Throwable?
        get() = error
}
