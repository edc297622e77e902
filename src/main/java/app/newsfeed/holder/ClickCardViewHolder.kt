package app.newsfeed.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImageBinding2
import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback

/**
 * Only holds the card binding, context and click callback.
 */
class ClickCardViewHolder(
    val context: Context,
    val binding: CardImageBinding2,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

}
