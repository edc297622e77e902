package app.comment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.DrawableIds
import app.ui.binding.NewsListFragmentBinding

class ScrollArrowListener(
    private val binding: NewsListFragmentBinding,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val llm =
            recyclerView.layoutManager
        if (llm is LinearLayoutManager) {
            // A nonzero first visible position shows adContainer and sets the hint and icon. Zero hides only
            // adContainer, leaving the hint and icon as last set.
            val position = llm.findFirstVisibleItemPosition()
            if (position != 0) {
                binding.adContainer.visibility = View.VISIBLE
                binding.commentHeader.hint.maxLines = 2
                binding.ivNoDataIcon.setImageResource(DrawableIds.icon_line_arrow_lower_small)
            } else {
                binding.adContainer.visibility = View.GONE
            }
        }
    }
}
