package app.splash

import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the user info flow. */
internal class UserInfoErrorHandler {
    /**
     * Only logs the stack trace; nothing is emitted to flowCollector and the error is not
     * rethrown.
     */
    operator fun invoke(flowCollector: FlowCollector<*>, th: Throwable) {
        th.toString()
        th.printStackTrace()
    }
}
