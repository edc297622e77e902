package com.telrenia.android.localnews.core.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Observes the events of type [T] on the app's event bus, keyed by T's class name (the name the
 * posters use), while this owner is at least in [minActiveState]. Null when the bus is missing.
 */
inline fun <reified T> LifecycleOwner.observeEvent(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    dispatcher: CoroutineContext = Dispatchers.Main.immediate,
    isSticky: Boolean = false,
    noinline onReceived: (T) -> Unit,
): Job? = EventBusProvider.getEventBus()
    ?.observeEvent(this, T::class.java.name, minActiveState, dispatcher, isSticky, onReceived)

inline fun <reified T> LifecycleOwner.observeEvent(
    dispatcher: CoroutineContext,
    isSticky: Boolean,
    noinline onReceived: (T) -> Unit,
): Job? = observeEvent(Lifecycle.State.STARTED, dispatcher, isSticky, onReceived)

@JvmName("observeEventOf")
inline fun <reified T> observeEvent(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    dispatcher: CoroutineContext,
    isSticky: Boolean,
    noinline onReceived: (T) -> Unit,
): Job? = owner.observeEvent(minActiveState, dispatcher, isSticky, onReceived)
