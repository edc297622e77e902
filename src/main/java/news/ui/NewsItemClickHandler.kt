package news.ui

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.SmallNews
import app.news.view.ClickEventType
import news.list.ReadMode
import app.resource.DrawableIds

class NewsItemClickHandler(
    private val mode: ReadMode,
    private val holder: NewsViewHolder,
    private val news: News,
    private val withTime: Boolean,
    private val item: SmallNews.Item?,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (mode) {
            ReadMode.NORMAL_MODE -> {
                holder.onClickLister(v, news, ClickEventType.CLICK_NEW)
                // The news is marked read after the click callback runs. The rebind then dims the
                // title, but only when withTime is true.
                news.setRead(1)
                holder.bindNews(news, withTime)
            }

            ReadMode.DEL_MODE -> {
                // DEL_MODE and SINGLE_MODE need a non-null item, or this throws. Each click
                // flips the selection and the check icon follows it.
                item!!.select = !item.select
                if (item.select) {
                    holder.binding.ivCheck.setImageResource(
                        DrawableIds.check_adopt
                    )
                } else {
                    holder.binding.ivCheck.setImageResource(
                        DrawableIds.check_adopt_normal
                    )
                }
            }

            ReadMode.SINGLE_MODE -> {
                item!!.select = !item.select
                if (item.select) {
                    holder.binding.ivCheck.setImageResource(DrawableIds.check_adopt)
                    // In SINGLE_MODE the selection reaches the callback through v.tag: the position
                    // when selected, -1 when deselected. CLICK_NEW fires both ways.
                    v.tag = position
                    holder.onClickLister(v, news, ClickEventType.CLICK_NEW)
                } else {
                    holder.binding.ivCheck.setImageResource(DrawableIds.check_adopt_normal)
                    v.tag = -1
                    holder.onClickLister(v, news, ClickEventType.CLICK_NEW)
                }
            }
        }
    }
}
