package app.newsfeed.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImageBinding2
import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback
import app.share.ActionLambda
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.NewsModel

/**
 * Only holds the card binding, context and click callback.
 */
class ClickCardViewHolder(
    val context: Context,
    val binding: CardImageBinding2,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /** The election banner: a tap opens the election screen from the banner's source (ActionLambda kind 9). */
    // GUESS: the tree holds no bind for this holder; written from ForyouElectionBannerItem and ActionLambda kind 9
    fun bind(item: NewsModel.ForyouElectionBannerItem) {
        binding.root.setDebouncedClickListener(ActionLambda(9, this, item))
    }
}
