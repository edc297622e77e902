package app.result

/**
 * What a request block gave: its value, or the error it threw (then value is null); an answer
 * whose code is not 0 comes with both. [value], [response] and [body] name the same value as [data],
 * [exception] and [throwable] the same error as [error]; getOrNull and exceptionOrNull read them
 * as a Result's callers do.
 */
data class ApiResult<T>(val data: T?, val error: Throwable?) {
    val value: T?
        get() = data

    val response: T?
        get() = data

    val body: T?
        get() = data

    val exception: Throwable?
        get() = error

    val throwable: Throwable?
        get() = error

    fun getOrNull(): T? = data

    fun exceptionOrNull(): Throwable? = error
}
