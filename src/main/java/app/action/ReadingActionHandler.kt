/*
 * Callback whose work is picked by mode. Mode 0 shows a loading dialog and runs a reading award
 * exchange in a background coroutine, and any other mode shares a URL to Twitter through
 * ShareHelper. target, data and extra are cast per branch to the types that branch needs.
 */
package app.action

import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.resource.StringRes
import app.share.ShareImageSource
import app.share2.ShareHelper
import app.share2.ShareItem
import app.util.ContextUtils
import app.util2.NewsCoroutines
import app.util2.showToastResource
import com.telrenia.android.localnews.model.reading.ReadingAwardBean
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView
import com.telrenia.android.localnews.widget.reading.ReadingExchangeTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadingActionHandler(
    val target: KeyEvent.Callback?,
    val data: Any?,
    val extra: Any?,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (this.mode) {
            0 -> {
                p0 as View
                val dialog = LoadingDialogFragment()
                target as ReadingMasterStatusView

                val context = target.context ?: return
                val activity = ContextUtils.findActivity(context)
                // Returns quietly when the view has no context or no FragmentActivity can be found
                // from it, since both the fragment manager and the coroutine scope come from that
                // activity.
                if (activity !is FragmentActivity) return

                val fm = activity.supportFragmentManager
                dialog.showDialog(fm)
                val scope = activity.lifecycleScope
                // lifecycleScope cancels the task when the activity is destroyed, and failures go
                // to NewsCoroutines.exceptionHandler; the bean casts run inside the coroutine,
                // after the dialog is shown.
                scope.launch(
                    Dispatchers.Default + NewsCoroutines.exceptionHandler,
                    block = { ReadingExchangeTask(
                        data as ReadingAwardBean,
                        dialog,
                        extra as ReadingAwardBean,
                        target
                    ).run() }
                )
            }

            else -> {
                val shareUrl = p0 as String

                val subtitle = (data as ShareImageSource).getSubtitleFor(ShareItem.ITEM_IMAGE_TWITTER)
                val bool = ShareHelper.shareToTwitter(
                    target as ShareAppActivity,
                    subtitle,
                    shareUrl,
                    extra as Uri?
                )

                // A false result from shareToTwitter shows the App_Share_install toast.
                if (!bool) showToastResource(StringRes.App_Share_install)
            }
        }
    }
}
