/*
 * Suspends until the owner's lifecycle is at least minState, then runs flow through
 * whenStateAtLeast.
 */
package evranix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStateAtLeast
import eventutils.EventBlock

suspend fun LifecycleOwner.LifecycleLaunchContinuation(minState: Lifecycle.State, flow: EventBlock) {
    lifecycle.whenStateAtLeast(minState, flow)
}
