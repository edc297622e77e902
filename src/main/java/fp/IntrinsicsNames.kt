// Scrambled name of kotlin.coroutines.intrinsics (d_2.b: Continuation.intercepted()).
package fp

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

object d_2 {
    @JvmStatic
    fun <T> b(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
}
