package o8

import viewmodel.events.EventViewModelProvider

/**
 * Scrambled name of the event bus's provider: a() hands out the app's one bus (the instance
 * viewmodel.events.EventViewModelProvider holds) as a [b_2], or null while there is none.
 */
object a_2 {
    @JvmStatic
    fun a(): Any? = EventViewModelProvider.getEventViewModel()?.let { b_2(it) }
}
