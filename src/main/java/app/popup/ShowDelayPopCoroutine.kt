/*
 * After a one-second wait, shows the post-success popup on the current activity when that activity
 * is a BaseDialogActivity. The popup is anchored on the last visible fragment's view, or on the
 * window's decor view when no visible fragment has a view.
 */
package app.popup

import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.showDelayPop() {
    delay(1000)
    (LocalNewsActivityLifecycle.localActivity?.get() as? BaseDialogActivity<*>)?.let {
        it.supportFragmentManager.fragments
            .findLast { f -> f.isVisible }?.let { inner ->
                inner.view?.post { PostSuccessTipPop.show(it, inner.view) }
            } ?: it.runOnUiThread { PostSuccessTipPop.show(it, it.window.decorView) }
    }
}

/** The compiler's lambda class of showDelayPop (label 2), as ShowCommonSuccessCoroutine runs it. */
class ShowDelayPopCoroutine(private val label: Int) {
    suspend operator fun invoke() = kotlinx.coroutines.coroutineScope { showDelayPop() }
}
