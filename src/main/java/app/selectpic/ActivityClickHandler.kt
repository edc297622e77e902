/*
 * Click listener whose behavior depends on kind. Zero finishes the picture picker activity. Any
 * other value reports an analytics event, shows the clean-cache dialog and starts cache cleaning
 * in the background.
 */
package app.selectpic

import android.view.View
import androidx.lifecycle.viewModelScope
import app.news.home.CleanCacheTask
import app.news.view.BaseDialogActivity
import app.util2.Analytics
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.ui.dialog.CleanCacheDialogFragment
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler shared by SelectPicActivity and AppSettingActivity.
 * Kind 0 = SelectPicActivity finish
 * Any other kind = AppSettingActivity clean cache dialog and cache cleaning
 */
internal class ActivityClickHandler(
    private val activity: BaseDialogActivity<*>,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                (activity as SelectPicActivity).finish()
            }
            else -> {
                Analytics.reportEvent("Me_CleanData_Click")
                // A non-zero kind requires an AppSettingActivity; with any other activity this
                // cast throws.
                val act = activity as AppSettingActivity
                // The dialog is created once and kept on the activity, so repeated clicks reuse
                // the same instance.
                if (act.cleanCacheDialog == null) {
                    act.cleanCacheDialog = CleanCacheDialogFragment()
                }
                act.cleanCacheDialog?.showDialog(act.supportFragmentManager)
                val viewModel = act.viewModel
                // Cleaning runs on the IO dispatcher in the view model's scope, off the main
                // thread, and failures go to NewsCoroutines.exceptionHandler.
                viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    CleanCacheTask(viewModel).run()
                }
            }
        }
    }
}
