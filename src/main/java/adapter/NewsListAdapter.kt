package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource.DrawableIds
import app.ui.binding.UserMyContentBinding
import app.util2.FormatUtils
import app.util2.setDebouncedClickListener
import com.android.billingclient.api.AvatarPalette
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.network.rsp.UserContent

/**
 * The user's comments in "my content" (MyContentCommentNorFragment): one row (item_user_my_content)
 * per [UserContent] in [items]; the page cases fill items and notify. A tap hands the view, the
 * row's item and a [ClickKind] to [listener] (app.notice.ClickHandler kind 1).
 */
class NewsListAdapter(private val listener: (View, Any, Any) -> Unit) :
    RecyclerView.Adapter<NewsListAdapter.ContentViewHolder>() {

    val items = ArrayList<Any>()

    /** Read by its ordinal in ClickHandler kind 1: 0 opens the comment's replies, 1 loads the full content. */
    enum class ClickKind {
        // GUESS: the constants' names; the tree gives only their order and what each does.
        REPLY,
        CONTENT
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder =
        ContentViewHolder(UserMyContentBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val item = items[position] as? UserContent ?: return
        holder.binding.run {
            bindUserContent(item)
            // GUESS: which view takes which kind (the row opens the replies; the quoted news area
            // loads the full content).
            root.setDebouncedClickListener { listener(it, item, ClickKind.REPLY) }
            clickArea.setDebouncedClickListener { listener(it, item, ClickKind.CONTENT) }
        }
    }

    class ContentViewHolder(val binding: UserMyContentBinding) : RecyclerView.ViewHolder(binding.root)
}

/** One user-content row (item_user_my_content): the author, the text, the quoted news and its image. */
internal fun UserMyContentBinding.bindUserContent(item: UserContent) {
    avatar.loadAvatar(AvatarPalette.background(item.userId), item.userHeadUrl, 16f, item.userName)
    userText.text = item.userName
    title.text = item.content ?: ""
    newsText.text = item.newsTitle
    // createTime is in seconds, as the video comment rows read it.
    timeText.text = FormatUtils.formatRelativeTime(root.context, item.createTime * 1000)
    Glide.with(image)
        .load(item.newsImgUrl)
        .centerCrop()
        .placeholder(DrawableIds.big_news_loading)
        .error(DrawableIds.big_news_loading)
        .into(image)
}
