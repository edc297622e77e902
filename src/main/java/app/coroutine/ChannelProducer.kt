/*
 * Bundles a scope and a channel into one object. Each channel override forwards to the wrapped
 * channel, and the coroutine context comes from the wrapped scope.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

class ChannelProducer<T>(
    val scope: `is`.j0_2,
    val channel: ks.b_2<T>
) : ProducerScope<T>, `is`.j0_2, ks.x_2<T> {
    override fun a(handler: (Throwable?) -> Unit) {
        channel.a(handler)
    }

    override fun c(element: T): Any {
        return channel.c(element)
    }

    override fun d(continuation: kotlin.coroutines.Continuation<*>, element: Any?): Any? {
        return channel.d(continuation, element)
    }

    /**
     * This override alone calls a differently named channel method, passing the cause with a fixed
     * false.
     */
    override fun e(cause: Throwable?): Boolean {
        return channel.j(cause, false)
    }

    override fun p(): CoroutineContext {
        return scope.p()
    }
}
