package app.splash

import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the power info flow. */
internal class PowerInfoErrorHandler {
    /**
     * The error is dropped; the collector receives nothing from this handler.
     */
    operator fun invoke(flowCollector: FlowCollector<*>, th: Throwable) {
        th.message
    }
}
