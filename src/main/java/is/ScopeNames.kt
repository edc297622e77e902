// Scrambled name of kotlinx.coroutines.CoroutineScope (j0_2), whose coroutineContext its
// implementers (app/coroutine/ChannelProducer) give as p().
package `is`

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

interface j0_2 : CoroutineScope {
    fun p(): CoroutineContext

    override val coroutineContext: CoroutineContext
        get() = p()
}
