/*
 * Wraps a category-row click as a function value that forwards the holder's fixed position and
 * category to that holder's selection callback.
 */
package app.newsfeed.holder

import android.view.View
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

class CategoryClickAction(private val holder: SelectableTextHolder, private val position: Int, private val category: NewsTopCategory) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClickListener.invoke(position, category)
    }

}
