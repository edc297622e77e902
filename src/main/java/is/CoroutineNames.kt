// Scrambled names of kotlinx.coroutines (the launch/runBlocking/withContext builders,
// Dispatchers.IO, MainScope, coroutineScope, CoroutineScope.isActive, Job).
package `is`

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias u1_2 = Job

object i_2 {
    /** launch with the defaults of its compiled form: bit 1 of [mask] = default context, bit 2 = default start. */
    @JvmStatic
    fun c(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )

    @JvmStatic
    fun <T> e(block: suspend CoroutineScope.() -> T): T = runBlocking(EmptyCoroutineContext, block)

    suspend fun <T> f(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}

object z0_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}

object k0_2 {
    @JvmStatic
    fun b(): CoroutineScope = MainScope()

    suspend fun <R> d(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

    @JvmStatic
    fun e(scope: CoroutineScope): Boolean = scope.isActive
}
