/*
 * Holds a card view for one news item, kept in a list row. The news field is read by the owning
 * list during exposure checks.
 */
package app.newsfeed.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarItemBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType

class NewsCardHolder2(
    private val context: Context,
    val binding: AvatarItemBinding,
    private val onFailLoadImage: ClickCallback<View,Any,ClickEventType,Unit>,
    private val onClickLister: ClickCallback<View,Any,ClickEventType,Unit>,
    val from: String
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by the code that binds this card. The owning list reads it and skips nulls.
     */
    var news: News? = null
}
