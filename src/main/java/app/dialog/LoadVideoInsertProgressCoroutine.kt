/*
 * Ticks a progress bar toward delayMillis in 300 ms steps, jumps to full once loaded is set and an
 * ad reports ready, then dismisses the dialog. Any exception, cancellation included, is printed
 * and not rethrown.
 */
package app.dialog

import com.telrenia.android.localnews.ui.dialog.LoadVideoInsertDialogFragment
import ad.novamob.NovamobAdUtil as AdManager
import app.ui.binding.ProgressBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LoadVideoInsertDialogFragment.loadVideoInsertProgressCoroutine(){
    runCatching {
        val elapsed = Ref.LongRef()
        while (elapsed.element < delayMillis){
            // elapsed counts whole steps, so with delayMillis 1000 the fourth step reaches 1200
            // and ends the loop.
            elapsed.element += 300
            delay(300)
            // Jump to the end of the wait as soon as an ad is available
            if (loaded && (AdManager.isInterstitialReady() || AdManager.rewardAd.isReady() != null || AdManager.interstitialBackupAd.isLoadComplete() && AdManager.rewardAd.isLoadComplete())) {
                elapsed.element = delayMillis
            }
            val bind = binding as ProgressBinding?
            if (bind != null) {
                withContext(Dispatchers.Main) {
                    // For example, elapsed 900 of 3000 sets 30 percent. The write runs on the main
                    // thread.
                    bind.progressBar.progress = (elapsed.element / (delayMillis * 1.0f) * 100).toInt()
                }
            }
        }
        dismissAllowingStateLoss()
    }.onFailure { exception ->
        exception.printStackTrace()
    }
}
