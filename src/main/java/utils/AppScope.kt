package utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Application-wide scope for work that outlives a screen (background refreshes). */
val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
