package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserMyContentBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.network.rsp.UserContent

/**
 * The user's liked content in "my content" (MyContentLikeNorFragment, built by PrimaryActionFunction
 * kind 4): one row (item_user_my_content, bound as NewsListAdapter binds the user's comments) per
 * [UserContent] in [items]; the likeNorList observer fills items and notifies. A tap hands the view,
 * the row's item and a [CardSource] to [onItemClick] (NewsItemActionHandler's card kind).
 */
class CardConfig(val onItemClick: (View, Any, Any) -> Unit) :
    RecyclerView.Adapter<CardConfig.ViewHolder>() {

    val items = ArrayList<UserContent>()

    /** Where on a card the tap was, as NewsItemActionHandler's card kind and SwitchLambda kind 3 read it. */
    enum class CardSource {
        Content,
        Reaction,
        NEWS
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(UserMyContentBinding.inflate(LayoutInflater.from(parent.context), parent), onItemClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            bindUserContent(item)
            // GUESS: the card takes Content and the quoted news area NEWS (as SwitchLambda kind 3
            // tags a holder's click); the row has no view of its own for Reaction.
            root.setDebouncedClickListener { holder.onItemClick(it, item, CardSource.Content) }
            clickArea.setDebouncedClickListener { holder.onItemClick(it, item, CardSource.NEWS) }
        }
    }

    class ViewHolder(val binding: UserMyContentBinding, val onItemClick: (View, Any, Any) -> Unit) :
        RecyclerView.ViewHolder(binding.root)
}
