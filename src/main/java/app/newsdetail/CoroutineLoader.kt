package app.newsdetail

import kotlinx.coroutines.CoroutineScope

/**
 * A load that the detail's dispatch hands to launch as its block
 * (app/splash/DispatchSupplier: `launch(block = ContinueNewsLoader(...))`): running it loads.
 */
interface CoroutineLoader<T> : suspend (CoroutineScope) -> Unit {
    suspend fun load()

    override suspend fun invoke(scope: CoroutineScope) = load()
}
