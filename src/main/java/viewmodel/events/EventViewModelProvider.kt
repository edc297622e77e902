package viewmodel.events

import android.annotation.SuppressLint
import androidx.datastore.preferences.protobuf.i1_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.c1_2
import androidx.lifecycle.u0_2

@SuppressLint("StaticFieldLeak")
object EventViewModelProvider : c1_2 {

    override val viewModelStore: ViewModelStore = ViewModelStore()
    /**
     * lazy caches its result, so if i1_2.v is false at first access this stays null.
     */
    private val factory by lazy(ViewModelInitializer)

    /**
     * Returns null whenever the provider could not be built.
     */
    fun getEventViewModel(): EventViewModel? {
        return factory?.get(EventViewModel::class.java)
    }

    private object ViewModelInitializer : () -> ViewModelProvider? {
        override fun invoke(): ViewModelProvider? {
            return if (i1_2.v) {
                val application = i1_2.n
                // The shared factory is created once and reused.
                if (ViewModelProvider.a_2.c == null) {
                    ViewModelProvider.a_2.c = ViewModelProvider.a_2(application)
                }
                ViewModelProvider(EventViewModelProvider, ViewModelProvider.a_2.c!!)
            } else {
                null
            }
        }
    }


}
