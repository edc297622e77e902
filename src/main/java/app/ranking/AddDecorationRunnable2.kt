/*
 * Adds a spacing decoration to the history list: a 10dp gap drawn in transparent color, with
 * default spacing of the llMe row height plus 10dp.
 */
package app.ranking

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.HistoryBinding
import app.decor.DividerDecoration
import app.event.ColorRes
import app.util2.dpToPx
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity

class AddDecorationRunnable2(
    layout: LinearLayout,
    private val binding: HistoryBinding,
    private val activity: HistoryTaskRankingListActivity
) :
    Runnable {
    /**
     * The llMe height is read only when run executes. If llMe has not been laid out yet, its
     * height is 0 and the spacing is just 10dp.
     */
    override fun run() {
        binding.listView.addItemDecoration(
            DividerDecoration(
                activity,
                dpToPx(10).toInt(),
                ContextCompat.getColor(activity, ColorRes.transparent)
            ).apply {
                // Extra spacing of the llMe row height plus 10dp
                defaultSpacing = activity.binding.llMe.height + dpToPx(10).toInt()
            }
        )
    }
}
