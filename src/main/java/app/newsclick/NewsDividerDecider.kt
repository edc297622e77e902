/*
 * A null item also yields true. The position must lie within currentList, or the lookup throws
 * IndexOutOfBoundsException.
 */
package app.newsclick

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment

/** 提供给 DividerDecoration 的 ItemFilter：取该位置的 NewsModel，由它自己判定；没有适配器或数据时默认绘制。 */
class NewsDividerDecider(@JvmField val fragment: NorLocalFragment) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean =
        fragment.feedAdapter?.let { (it.currentList[position] as NewsModel?)?.checkDrawDivider() } ?: true
}
