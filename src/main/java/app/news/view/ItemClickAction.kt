package app.news.view

import android.view.View
import app.resource.DrawableIds
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import news.list.ReadMode

class ItemClickAction(
    private val action: ReadMode,
    private val fragment: NewsVideoListFragment,
    private val news: News,
    private val item: NewsModel.CommonNewsItem,
    private val holder: NewsVideoListFragment.NewsVideoAdapter.NewsViewHolder,
    private val adapter: NewsVideoListFragment.NewsVideoAdapter,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            ReadMode.NORMAL_MODE -> {
                fragment.onVideoClick(news)
            }
            // DEL_MODE only toggles the item's own mark; unlike SINGLE_MODE it tells neither the
            // adapter nor the fragment.
            ReadMode.DEL_MODE -> {
                item.select = !item.select
                if (item.select) {
                    holder.binding.ivSelect.setImageResource(DrawableIds.check_adopt)
                } else {
                    holder.binding.ivSelect.setImageResource(DrawableIds.read_adopt)
                }
            }
            // SINGLE_MODE keeps one selection at a time: selecting passes this position and its news on,
            // and deselecting passes -1 and null.
            ReadMode.SINGLE_MODE -> {
                item.select = !item.select
                if (item.select) {
                    holder.binding.ivSelect.setImageResource(DrawableIds.check_adopt)
                    adapter.selectItem(position)
                    fragment.onItemClick(item.news)
                } else {
                    holder.binding.ivSelect.setImageResource(DrawableIds.read_adopt)
                    adapter.selectItem(-1)
                    fragment.onItemClick(null)
                }
            }
        }
    }
}

/** The row's check icon (id iv_check) under the name this action reads it by. */
private val app.ui.binding.VideoItemBinding.ivSelect get() = ivCheck
