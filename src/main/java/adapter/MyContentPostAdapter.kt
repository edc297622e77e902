/*
 * Shows a list of News posts in two layouts, picked by each item's objType. Type 1 gets a
 * NewsItemViewHolder over the normal post layout, and any other type gets an
 * ElectionPostViewHolder over the election discussion layout. Both holders share the click handler
 * passed to the constructor, and onBindViewHolder forwards the item at the position to whichever
 * holder it receives.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ElectionPostViewHolder
import app.mycontent.NewsClickHandler
import app.newsclick.NewsItemClickHandler
import app.newsfeed.holder.NewsItemViewHolder
import app.ui.binding.ItemElectionDiscussBinding
import app.ui.binding.NormalPostItemBinding
import com.telrenia.android.localnews.model.News

class MyContentPostAdapter(ctx: Context, onClickLister: NewsItemClickHandler, onFailLoadImage: NewsClickHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val onClickListener = onClickLister
    val items = ArrayList<News>()
    private val context = ctx

    override fun getItemCount() = items.size

    /**
     * The holder's class, which onCreateViewHolder chose from the view type, decides which
     * bindNews overload runs; any other holder class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsItemViewHolder) {
            holder.bindNews(items[position], false)
        } else if (holder is ElectionPostViewHolder) {
            holder.bindNews(items[position])
        }
    }
    /**
     * objType is used as the view type unchanged, so every value other than 1, including 0, routes
     * to the election holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.objType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val onClickListener = onClickListener
        val ctx = context
        return if (viewType == 1) {
            // The holders' last parameters under this version's names (GUESS: no evidence beyond
            // the names): not a push message, so the post shows its footer and is not read-only.
            NewsItemViewHolder(
                ctx,
                NormalPostItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                onClickListener,
                true,
            )
        } else {
            // The election holder inflates from the adapter's context, while the normal post uses
            // the parent's context.
            ElectionPostViewHolder(
                ItemElectionDiscussBinding.inflate(LayoutInflater.from(ctx), parent),
                onClickListener,
                false,
            )
        }
    }
}
