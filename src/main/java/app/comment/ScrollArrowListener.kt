package app.comment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.DrawableIds
import app.ui.binding.ActivityRepliesListBinding

class ScrollArrowListener(
    private val binding: ActivityRepliesListBinding,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val llm =
            recyclerView.layoutManager
        if (llm is LinearLayoutManager) {
            // A nonzero first visible position shows the fold arrow and shortens the main comment.
            // Zero hides only the arrow, leaving the comment's line limit as last set.
            val position = llm.findFirstVisibleItemPosition()
            if (position != 0) {
                binding.ivFold.visibility = View.VISIBLE
                binding.layoutTop.tvContent.maxLines = 2
                binding.ivFold.setImageResource(DrawableIds.icon_line_arrow_lower_small)
            } else {
                binding.ivFold.visibility = View.GONE
            }
        }
    }
}
