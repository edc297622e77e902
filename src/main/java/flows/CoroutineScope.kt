package flows

/** kotlinx.coroutines' CoroutineScope under the name the code imports it by. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
