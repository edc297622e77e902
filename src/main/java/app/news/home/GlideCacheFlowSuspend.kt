package app.news.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits 0 in place of the Glide cache size when reading it fails.
 */
suspend fun glideCacheFlowSuspend(s: FlowCollector<in Long>, t: Throwable) {
    // The error t is dropped, and collectors see a cache size of 0 instead.
    s.emit(0L)
}
