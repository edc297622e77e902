// Scrambled names of kotlinx.coroutines.sync: Mutex (d_2), its factory Mutex() (f_2.a), lock (a) and unlock (g).
package rs

import kotlinx.coroutines.sync.Mutex

typealias d_2 = Mutex

object f_2 {
    @JvmStatic
    fun a(): Mutex = Mutex()
}

suspend fun Mutex.a() = lock(null)

fun Mutex.g(owner: Any?) = unlock(owner)

// The same Mutex and factory under the names WeatherCache imports.
typealias MutexRef = Mutex

object MutexFactory {
    @JvmStatic
    fun create(): Mutex = Mutex()
}
