/*
 * Adds a transparent divider decoration to the ranking list, with a default spacing sized to the
 * llMe view plus 10 dp. As a Runnable, it reads that view's height at the moment run executes, not
 * when the object is built.
 */
package app.ranking

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.decor.DividerDecoration
import app.event.ColorRes
import app.ui.binding.ActivityCurrentTaskRankingListBinding as CurrentTaskBinding
import app.util2.dpToPx
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity

/**
 * Runnable: adds DividerDecoration to the ranking list RecyclerView.
 */
internal class AddDecorationRunnable(
    layout: LinearLayout,
    private val binding: CurrentTaskBinding,
    private val activity: CurrentTaskRankingListActivity,
) : Runnable {

    override fun run() {
        val rc = binding.rankingList
        val thickness = dpToPx(10)
        val color = ContextCompat.getColor(activity, ColorRes.transparent)
        val decoration = DividerDecoration(activity, thickness.toInt(), color)
        // The height is 0 until llMe has been laid out; for example, a 60 px row plus 10 dp at
        // density 2 gives a spacing of 80 px.
        decoration.defaultSpacing = binding.llMe.height + dpToPx(10).toInt()
        rc.addItemDecoration(decoration)
    }
}
