/*
 * Handles MainActivity inputs chosen by index: index 0 opens the main video for an
 * OpenMainVideoEvent, and any other index takes a Boolean that either deactivates the tip popup or
 * reloads the view model data.
 */
package app.event

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpenVideoHandler(val activity: MainActivity, val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                val event = it as OpenMainVideoEvent
                // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
                // destroyed.
                activity.lifecycleScope.launch(block = OpenMainVideoCoroutine(activity, event))
            }
            else -> {
                if (it as Boolean) {
                    // Does nothing when no tip popup exists.
                    activity.tipPopup?.active = false
                } else {
                    // GUESS: the request job (ViewModelAction 11, CallbackRequestJob) is in no
                    // file; the same callback in RestartAppHandler/PostContentHandler reloads the
                    // view model's data.
                    activity.viewModel.refreshData()
                }
            }
        }
    }
}
