// Scrambled names of kotlinx.coroutines.channels' SendChannel (x_2) and of the channel itself (b_2),
// as app/coroutine/ChannelProducer (a producer coroutine's scope) forwards to them: a is
// invokeOnClose, c trySend (its ChannelResult), d send with the caller's continuation (the value,
// or COROUTINE_SUSPENDED), e close, and on the channel j(cause, cancel) closes it or, with cancel,
// cancels it. b_2 holds a real Channel and hands each call on to it.
package ks

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

interface x_2<E> {
    fun a(handler: (Throwable?) -> Unit)

    fun c(element: E): Any

    fun d(continuation: Continuation<*>, element: Any?): Any?

    fun e(cause: Throwable?): Boolean
}

class b_2<E>(val channel: Channel<E>) {
    fun a(handler: (Throwable?) -> Unit) = channel.invokeOnClose(handler)

    fun c(element: E): Any = channel.trySend(element)

    @Suppress("UNCHECKED_CAST")
    fun d(continuation: Continuation<*>, element: Any?): Any? {
        val send: suspend () -> Unit = { channel.send(element as E) }
        return send.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    fun j(cause: Throwable?, cancel: Boolean): Boolean {
        if (!cancel) return channel.close(cause)
        channel.cancel(cause as? CancellationException ?: CancellationException(null, cause))
        return true
    }
}
