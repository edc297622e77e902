/*
 * Waits 500 ms, then shows the accept-tip pop below the root view of the current local activity,
 * but only if that activity is still held and is a BaseDialogActivity.
 */
package app.popup

import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import kotlinx.coroutines.delay

suspend fun showAcceptTipCoroutine(){
    delay(500)
    LocalNewsActivityLifecycle.localActivity?.get()?.let { activity->
        (activity as? BaseDialogActivity<*>)?.let { baseActivity->
            AcceptLocalNoticeTipPop(baseActivity).showAsDropDown(baseActivity.binding.root)
        }
    }
}
