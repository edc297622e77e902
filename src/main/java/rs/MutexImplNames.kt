// Scrambled name a_2 of kotlinx.coroutines.sync's mutex implementation (MutexImpl, internal to the
// library, so the Mutex it implements): app/mmkv's UpdateReqCacheContinuation and
// WeatherReqContinuation keep in it the mutex that WeatherCache's saveReq (cacheMutex) and
// getOrCreateReq (requestMutex) hold across their suspension.
package rs

typealias a_2 = kotlinx.coroutines.sync.Mutex
