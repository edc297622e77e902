package tasks

import app.ui.binding.ActivityTaskBinding
import com.robinhood.ticker.TickerView

/** Runs at the ticker's first pre-draw: scrolls it to the points text. */
class PointsAnimListener(
    private val tickerView: TickerView,
    private val text: String,
    private val binding: ActivityTaskBinding,
    private val kind: Int
) : Runnable {
    override fun run() {
        tickerView.setText(text, true)
    }
}
