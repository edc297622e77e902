package api

/**
 * Where a request's answer is taken from (ApiDispatcher.cached / collectWith). The tree names one
 * mode, REMOTE: the server, asked each time.
 */
enum class RequestMode {
    REMOTE
}
