/*
 * Emits a single 0 into the given collector and returns.
 */
package app.news.home

import kotlinx.coroutines.flow.FlowCollector

internal class MeNewsCacheCatchJob {
    suspend fun run(collector: FlowCollector<Long>) {
        collector.emit(0L)
    }
}
