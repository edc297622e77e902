package timer

import android.os.CountDownTimer
import android.widget.TextView
import com.telrenia.android.localnews.ui.ad.NoAdCountDownActivity

/**
 * The ad-free time's countdown on NoAdCountDownActivity: ticks once per second and shows the
 * remaining minutes and seconds, one digit per view, as ProductFragment's reward countdown shows
 * them as mm:ss. Minutes past 99 show their last two digits.
 * GUESS: the tree holds no body for this; only its call site.
 */
class FreeAdCountDownTimer(millisInFuture: Long, private val activity: NoAdCountDownActivity) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

    override fun onFinish() = show(0)

    private fun show(millis: Long) {
        val seconds = millis / 1000 % 60
        val minutes = millis / 1000 / 60
        val binding = activity.requireBinding()
        (binding.tvTimeMinTens as TextView).text = (minutes / 10 % 10).toString()
        (binding.tvTimeMinOnes as TextView).text = (minutes % 10).toString()
        (binding.tvTimeSecondTens as TextView).text = (seconds / 10).toString()
        (binding.tvTimeSecondOnes as TextView).text = (seconds % 10).toString()
    }
}
