// Scrambled name a_2 of kotlinx.coroutines.sync's mutex implementation (MutexImpl, internal to the
// library, so the Mutex it implements): app/mmkv's UpdateReqCacheContinuation and
// WeatherReqContinuation keep in it the mutex (requestMutex) that WeatherCache's saveReq and
// getOrCreateReq hold across their suspension.
package rs

typealias a_2 = kotlinx.coroutines.sync.Mutex
