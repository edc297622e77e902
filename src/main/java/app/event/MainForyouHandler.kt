package app.event

import androidx.lifecycle.viewModelScope
import app.ui.binding.ActivityMainBinding
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.MainForyouEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Index 0 takes a MainForyouEvent and any other index takes a Boolean. A mismatched argument
 * throws at the cast.
 */
class MainForyouHandler(val activity: MainActivity, val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                // The tab switch is posted to the bottom navigation's queue, so it runs after the
                // current event handling returns.
                it as MainForyouEvent
                (activity.binding as ActivityMainBinding).bottomNavigation.post(NewsTabRunnable(activity, 1))
            }
            else -> {
                val value = it as Boolean
                // Only false starts the request, on the IO dispatcher. True does nothing.
                if (!value) {
                    // GUESS: the request job (ViewModelAction 11, CallbackRequestJob) is in no
                    // file; the same callback in RestartAppHandler/PostContentHandler reloads the
                    // view model's data.
                    activity.viewModel.refreshData()
                }
            }
        }
    }
}
