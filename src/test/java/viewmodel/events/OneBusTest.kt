/*
 * Each test uses a hand-built lifecycle owner already RESUMED, so an observer registered with it
 * counts as active at once. After registering or posting, a test drains the main looper so that
 * work queued there runs before the assertion reads the list the observer fills.
 */
package viewmodel.events

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event view model and the event bus are one bus: what one side posts, the other side's observers get. */
@RunWith(RobolectricTestRunner::class)
class OneBusTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private fun resumedOwner() = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }

    @Test
    fun postOnTheViewModelReachesAnObserverOfTheBus() {
        // Identity is checked first, so a failure here points at two separate instances rather
        // than at delivery.
        assertSame(EventBusProvider.getEventBus(), EventViewModelProvider.getEventViewModel())
        val got = ArrayList<String>()
        EventBusProvider.getEventBus()!!.observeEvent<String>(resumedOwner(), "one-bus", Dispatchers.Main.immediate, false) { got.add(it) }
        shadowOf(Looper.getMainLooper()).idle()

        // With false the event is not kept, so only the observer already registered receives it.
        EventViewModelProvider.getEventViewModel()!!.post(false, "one-bus", "hello")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("hello"), got)
    }

    @Test
    fun aStickyEventReachesAnObserverThatComesLater() {
        // The event is posted as sticky before any observer exists, so only a kept value can reach
        // the observer registered next.
        EventViewModelProvider.getEventViewModel()!!.post(true, "one-bus-sticky", "kept")
        val got = ArrayList<Any?>()
        EventViewModelProvider.getEventViewModel()!!
            .observe(resumedOwner(), "one-bus-sticky", Lifecycle.State.STARTED, Dispatchers.Main.immediate, true) { got.add(it) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>("kept"), got)
    }
}
