package viewmodel.events

import `is`.f2_2
import androidx.lifecycle.k_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.u_2
import androidx.lifecycle.viewModelScope
import p8.f_2
import p8.g_2
import p8.h_2
import p8.i_2

class EventViewModel : u0_2() {

    val stickyEvents = i_2(viewModelScope)

    val events = f_2(viewModelScope)

    val lifecycleEvents = g_2(viewModelScope)
    val stickyLifecycleEvents = h_2(viewModelScope)

    fun observe(
        owner: u_2,
        key: String,
        state: k_2.b_2,
        coroutineContext: f2_2,
        isSticky: Boolean,
        onEvent: (Any?) -> Unit,
    ) {
        // The isSticky flag picks the channel, so observers and posters must use the same value.
        if (isSticky) {
            stickyEvents
        } else {
            events
        }.f(owner, key, state, coroutineContext, onEvent)
    }

    fun observeResumed(
        owner: u_2,
        key: String,
        coroutineContext: f2_2,
        isSticky: Boolean,
        onEvent: (Any?) -> Unit,
    ) {
        // These observers only receive values sent by postLifecycle with the same isSticky flag,
        // never by post.
        val state = k_2.b_2.RESUMED
        if (isSticky) {
            stickyLifecycleEvents
        } else {
            lifecycleEvents
        }.f(owner, key, state, coroutineContext, onEvent)
    }

    /**
     * Goes to the channel observe reads for this isSticky flag, not to the lifecycle channels.
     */
    fun post(isSticky: Boolean, key: String, value: Any) {
        if (isSticky) {
            stickyEvents
        } else {
            events
        }.h(value, key)
    }

    fun postLifecycle(isSticky: Boolean, key: String, value: Any) {
        if (isSticky) {
            stickyLifecycleEvents
        } else {
            lifecycleEvents
        }.h(value, key)
    }
}
