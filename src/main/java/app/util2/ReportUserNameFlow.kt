/*
 * Reports userId while showing a loading indicator. The request runs on Dispatchers.IO and the
 * indicator is dismissed afterwards; the outcome then picks either a confirmation dialog or a
 * failure toast.
 */
package app.util2

import androidx.fragment.app.FragmentManager
import app.resource.StringRes
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportUserNameFlow(private val fragmentManager: FragmentManager, private val userId: Long) {

    suspend operator fun invoke() {
        BlockUserHelper.showLoading(fragmentManager)
        val reported = withContext(Dispatchers.IO) {
            ReportUserResultFlow(userId).invoke()
        }
        BlockUserHelper.dismissLoading()
        if (reported) {
            // The dialog tag includes the user id, so reporting user 42 uses the tag
            // report_user_name_42.
            CommonSingleBtnDialog.Factory.newInstance(StringRes.App_ReportUserPop_Title, StringRes.App_ReportUserPop_Tips, "report_user_name_" + userId)
                .showDialog(fragmentManager)
        } else {
            showToastResource(StringRes.App_Report_Submit_Fail)
        }
    }
}
