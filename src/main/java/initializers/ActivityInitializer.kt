package initializers

import app.settings2.ChangeFollowCategoryJob
import com.telrenia.android.localnews.ui.home.PreferenceActivity

/**
 * A merged lazy initializer whose value for [activity] is picked by [kind].
 * Kind 10 is PreferenceActivity's `followStateCoroutine`: the job that toggles the shown
 * category's follow state and saves it (ChangeFollowCategoryJob, which the tree holds but nothing
 * else builds). GUESS: the tree shows only the lazy's name and kind; null while no category is set.
 */
class ActivityInitializer(private val activity: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        10 -> {
            val a = activity as PreferenceActivity
            a.category?.let { ChangeFollowCategoryJob(a.viewModel, it) }
        }
        else -> null
    }
}
