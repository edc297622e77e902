/*
 * Packs three separate handlers into one Function1 whose four captured values and code are fixed
 * at construction; invoke casts them to whatever types the chosen branch needs. Code 0 shows a
 * loading dialog and runs a ReadingStatusTask on the IO dispatcher in the host activity's
 * lifecycle scope. Code 1 forwards its input to FourMediatorLiveData.onFirstChanged. Any other
 * code looks up a position for a clicked image and passes it to a ClickCallback.
 */
package app.action

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.util.ContextUtils
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import callback2.ClickCallback
import app.news.view.ClickEventType
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.ext.FourMediatorLiveData
import com.telrenia.android.localnews.model.reading.ReadActivityInfo
import com.telrenia.android.localnews.model.reading.ReadingUserActivityBean
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView
import com.telrenia.android.localnews.widget.reading.ReadingStatusTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val code: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(code) {
            0 -> {
                val view = p1 as View
                AnalyticsReporter.reportEvent("EventBanner_EndClaim_Click")
                val loadingFragment = LoadingDialogFragment()
                val statusView = first as ReadingMasterStatusView
                val context = statusView.context
                if (context == null) {
                    return Unit
                }
                // If the view's context does not lead to a FragmentActivity, the handler returns
                // before the dialog is created, so no dialog is left open without a task to close
                // it.
                val parentActivity = ContextUtils.findActivity(context)
                if (parentActivity == null || parentActivity !is FragmentActivity) {
                    return Unit
                }
                // The dialog is shown before the coroutine starts, and the same loadingFragment
                // instance is passed into the task.
                loadingFragment.showDialog(parentActivity.supportFragmentManager)
                // Run the claim task in the activity's lifecycle scope while the loading dialog is shown
                parentActivity.lifecycleScope.launch(
                    Dispatchers.IO + NewsCoroutines.exceptionHandler,
                    block = { ReadingStatusTask(second as ReadActivityInfo, loadingFragment, parentActivity, third as String, fourth as ReadingUserActivityBean, statusView).run() },
                )
                Unit
            }
            1 -> {
                // The result of onFirstChanged is returned as the result of invoke.
                FourMediatorLiveData.onFirstChanged(first as FourMediatorLiveData<*, *, *, *>, second as LiveData<*>, third as LiveData<*>, fourth as LiveData<*>, p1)
            }
            else -> {
                val view = p1 as View
                first as LinkedHashMap<Any?, Any?>
                val pos = second as List<*>
                // The first element of second is used as the map key. An empty list throws
                // IndexOutOfBoundsException, and a key missing from the map gives null, in which
                // case the click does nothing.
                val list = first.get(pos.get(0)) as Int?
                if(list != null) {
                    val pos = list.toInt()
                    val onPostClickCallback = third as ClickCallback<View, Any?, ClickEventType, Any?>
                    val clickTab = ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST
                    val bigImageView = fourth as ShapeableImageView
                    // The callback receives the image view, the position found in the map, and the
                    // big-image detail-click type.
                    onPostClickCallback.invoke(bigImageView, pos, clickTab)
                }
                Unit
            }
        }
    }
}
