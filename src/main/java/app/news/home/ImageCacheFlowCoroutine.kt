/*
 * Emits zero for any error passed in; the throwable itself is ignored.
 */
package app.news.home

import kotlinx.coroutines.flow.FlowCollector

suspend fun ImageCacheFlowCoroutine(collector: FlowCollector<Long>, error: Throwable) {
    collector.emit(0)
}
