package providers

import app.util2.CheckUpdateAppHelper
import com.telrenia.android.localnews.ui.MainActivity

/**
 * Makes MainActivity's update checker (its resultManager, created on first use): the check runs
 * in the foreground of this activity; its end queues the startup dialogs (initDialogs).
 */
class UpdateHelperProvider(private val activity: MainActivity, private val kind: Int) :
    () -> CheckUpdateAppHelper {

    override fun invoke(): CheckUpdateAppHelper = CheckUpdateAppHelper(activity, false, activity::initDialogs)
}
