/*
 * Acts as a process-wide ViewModelStoreOwner and hands out the app's event bus. Every getter and
 * property delegates to getEventViewModel, which casts the bus held by EventBusProvider. The lazy
 * factory builds a ViewModelProvider over this store with the Android view-model factory, but only
 * if i1_2 reports it is initialized.
 */
package viewmodel.events

import android.annotation.SuppressLint
import androidx.datastore.preferences.protobuf.i1_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import eventbus.EventBusProvider

@SuppressLint("StaticFieldLeak")
object EventViewModelProvider : ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore = ViewModelStore()
    /**
     * lazy caches its result, so if i1_2.initialized is false at first access this stays null.
     */
    private val factory by lazy(ViewModelInitializer)

    /**
     * The app's one bus, held by EventBusProvider; null only if it could not be built.
     */
    fun getEventViewModel(): EventViewModel? {
        // The nullable cast passes a null bus through, and a bus of any other type throws
        // ClassCastException.
        return EventBusProvider.getEventBus() as EventViewModel?
    }

    fun get(): EventViewModel? = getEventViewModel()

    fun getViewModel(): EventViewModel? = getEventViewModel()

    fun getEventBus(): EventViewModel? = getEventViewModel()

    fun getEventHub(): EventViewModel? = getEventViewModel()

    /**
     * The JvmName annotations stop these getters clashing on the JVM with the getEventViewModel()
     * and getEventBus() functions, which have the same signatures.
     */
    val eventViewModel: EventViewModel?
        @JvmName("eventViewModel") get() = getEventViewModel()

    val eventBus: EventViewModel?
        @JvmName("eventBus") get() = getEventViewModel()

    private object ViewModelInitializer : () -> ViewModelProvider? {
        override fun invoke(): ViewModelProvider? {
            return if (i1_2.initialized) {
                val application = i1_2.application
                ViewModelProvider(EventViewModelProvider, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            } else {
                null
            }
        }
    }


}
