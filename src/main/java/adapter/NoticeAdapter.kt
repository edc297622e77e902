package adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NoticeHolder
import app.callbacks2.ClickAction
import app.notice.NoticeActionHandler
import app.ui.binding.NoticeBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.NoticeModel

/**
 * The comment notice list: notices, the dividers between them, the recommended-news notice and
 * the banned-account tip. Every click goes to [clickListener] with the kind of content clicked.
 */
class NoticeAdapter(
    val activity: FragmentActivity,
    val clickListener: NoticeActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What a click on a notice row touched. */
    enum class ContentTypeKind {
        NOTICE,
        COMMENT_NEWS,
        POST,
        MORE,
        MORE_ACTION,
        PERMISSION,
        APPEAL,
        CLICK_BANNED_TIP,
        RECOMMEND_NEWS_NOTICE
    }

    /** The click kinds reported for a notice's news. */
    enum class ClickType {
        NEWS
    }

    /** The list's notice type (the fragment's KEY_IS_CONTENT). */
    var notifyId: Int = 0

    private var unreadBackground: Drawable.ConstantState? = null

    val data: MutableList<NoticeModel> = ArrayList()

    /** The same list under the name the result callbacks read. */
    val items: MutableList<NoticeModel>
        get() = data

    /** Replaces the rows with [list] and redraws them all. */
    fun setList(list: Collection<NoticeModel>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setItems(list: Collection<NoticeModel>?) = setList(list)

    fun onItemClick(view: View, notice: Notice?, kind: ContentTypeKind) {
        clickListener(view, notice, kind)
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is NoticeModel.NoticeItem -> R.layout.item_notice
            is NoticeModel.NoticeDividerItem -> R.layout.item_notice_divider
            // GUESS: nothing in the tree builds a time row; it takes the divider's plain row
            is NoticeModel.NoticeTimeItem -> R.layout.item_notice_divider
            is NoticeModel.RecommendNewsNotice -> TYPE_RECOMMEND
            is NoticeModel.BannedTipItem -> R.layout.item_banned_tip
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == R.layout.item_notice) {
            val binding = NoticeBinding.inflate(inflater, parent, false)
            unreadBackground = binding.content.background?.constantState
            return NoticeHolder(activity, binding, clickListener)
        }
        if (viewType == TYPE_RECOMMEND) {
            return RecommendHolder(NoticeBinding.inflate(inflater, parent, false))
        }
        return RowHolder(inflater.inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = data[position]) {
            is NoticeModel.NoticeItem -> {
                val noticeHolder = holder as NoticeHolder
                val notice = item.notice
                noticeHolder.binding.content.text = notice.newsTitle
                if (notice.alreadyRead()) {
                    noticeHolder.binding.content.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    noticeHolder.binding.content.background = unreadBackground?.newDrawable()
                }
                // Marks the notice read, then reports it as a click on its news (ClickAction kind 2).
                holder.itemView.setOnClickListener { ClickAction(2, noticeHolder, notice).invoke(it) }
            }
            is NoticeModel.RecommendNewsNotice -> {
                (holder as RecommendHolder).binding.content.text = item.str
                holder.itemView.setOnClickListener {
                    onItemClick(it, null, ContentTypeKind.RECOMMEND_NEWS_NOTICE)
                }
            }
            is NoticeModel.BannedTipItem -> {
                holder.itemView.setOnClickListener {
                    onItemClick(it, null, ContentTypeKind.CLICK_BANNED_TIP)
                }
            }
            is NoticeModel.NoticeDividerItem -> Unit
            is NoticeModel.NoticeTimeItem -> Unit
        }
    }

    /** A row that shows its layout as inflated. */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /** The recommended-news notice: its text on a notice row. */
    class RecommendHolder(val binding: NoticeBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** The recommended-news notice's view type (the others use their layout's id). */
        const val TYPE_RECOMMEND = 1
    }
}
