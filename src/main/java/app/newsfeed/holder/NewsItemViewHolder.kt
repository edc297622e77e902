/*
 * Binds one user post into a feed row: publish time, area, either an image grid or a quoted news
 * or video card, topic tags, content text, footer and author links. The tag list is a nested
 * RecyclerView whose adapter is created once per holder and refilled on every bind. bindNews
 * stores the post and installs fresh row click and touch listeners; bindFooter can also be called
 * on its own to refresh the like and share area, the title's read colour and the hot comment.
 */
package app.newsfeed.holder

import androidx.core.content.ContextCompat
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.SubjectResp
import app.event.ColorRes
import app.news.view.ClickEventType
import app.share.ClickActionLambda
import app.ui.binding.NormalPostItemBinding
import app.ui.binding.PostTagBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

class NewsItemViewHolder(
    private val context: Context,
    private val binding: NormalPostItemBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    private val showFooter: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The last post given to bindNews; null until the first bind.
     */
    var news: News? = null
    /**
     * First touched in init, so each row holder gets exactly one tag adapter for its whole life.
     */
    private val subjectAdapter by lazy {
        SubjectAdapter()
    }

    init {
        binding.tagList.apply {
            // The two-argument Flexbox constructor also wraps lines, so tags flow across and
            // continue on new lines.
            val flexLayoutManager = FlexboxLayoutManager(context, RecyclerView.HORIZONTAL)
            layoutManager = flexLayoutManager
            adapter = subjectAdapter
        }
    }

    /**
     * When realPostContent is null only the row's click and touch listeners are replaced; the
     * views keep what an earlier bind left.
     */
    fun bindNews(news: News, showNewsDeliver: Boolean) {
        this.news = news
        if (showNewsDeliver) {
            // Fires on every bind with the flag set, including rebinds while scrolling.
            AnalyticsReporter.reportEvent("Sum_PostSuccess_Show")
        }
        val realPostContent = news.realPostContent
        if (realPostContent != null) {
            binding.run {
                timeText.text = realPostContent.getPublish(context)
                val displayArea = realPostContent.displayArea
                // A null or empty area hides the city name, its icon and the separator dot
                // together.
                if (TextUtils.isEmpty(displayArea)) {
                    cityName.visibility = View.GONE
                    icLocation.visibility = View.GONE
                    dot.visibility = View.GONE
                } else {
                    cityName.visibility = View.VISIBLE
                    icLocation.visibility = View.VISIBLE
                    dot.visibility = View.VISIBLE
                    cityName.text = displayArea
                }

                // No quoteId means an original post, which can show images; any quoteId switches
                // to the quote card instead.
                if (TextUtils.isEmpty(realPostContent.quoteId)) {
                    clQuote.visibility = View.GONE

                    val imageLeftSize = realPostContent.imgList.size
                    if (imageLeftSize == 0) {
                        cardListImgContent.visibility = View.GONE
                    } else {
                        cardListImgContent.visibility = View.VISIBLE
                        //更多
                        if (imageLeftSize > 4) {
                            // Counts images past the first four, so 7 images show "+3".
                            tvMoreImg.text = "+" + (imageLeftSize - 4)
                            tvMoreImg.visibility = View.VISIBLE
                        } else {
                            tvMoreImg.visibility = View.GONE
                        }
                        // View.post defers the load to a later UI-thread pass, after this bind and
                        // its layout have run.
                        coverImage.post {
                            PostImageHelper.loadImage(coverImage, realPostContent, false)
                        }
                    }
                } else {

                    cardListImgContent.visibility = View.GONE

                    clQuote.visibility = View.VISIBLE
                    val quoteType = realPostContent.quoteType
                    val vedio = ObjTypeEnum.Video.type
                    // This local `news` shadows the News parameter only inside this branch;
                    // bindFooter below still receives the parameter.
                    val news = ObjTypeEnum.New.type
                    // For a quote type that is neither news nor video, neither quote view has its
                    // visibility changed.
                    if (quoteType == news) {
                        viewQuoteNews.visibility = View.VISIBLE
                        viewQuoteVideo.visibility = View.GONE
                        viewQuoteNews.bind(realPostContent.quoteNews())
                    } else if (quoteType == vedio) {
                        viewQuoteNews.visibility = View.GONE
                        viewQuoteVideo.visibility = View.VISIBLE
                        viewQuoteVideo.bind(realPostContent.quoteVideo())
                    }
                }
                subjectAdapter.run {
                    // Clearing and refilling replaces the tag list on every bind; an empty
                    // subjectIdList empties it.
                    subjects.clear()
                    subjects.addAll(realPostContent.subjectIdList)
                    notifyDataSetChanged()
                }
                //内容
                titleText.apply {
                    text = realPostContent.content
                    // Stores the post's id on the title view.
                    tag = realPostContent.newsId
                }
                bindFooter(news)
                // The author's avatar and name open the author's page.
                likeShareView.setAvatarClick { UserHomePageActivity.start(context, realPostContent.author, realPostContent.userId, "Post") }
                likeShareView.setMediaNameClick { UserHomePageActivity.start(context, realPostContent.author, realPostContent.userId, "Post") }
            }
        }

        // New listener objects every bind, capturing this post and flag and replacing the previous
        // ones.
        binding.root.setOnClickListener(NewsClickListener(showNewsDeliver, news, this))
        binding.root.setOnTouchListener(NewsTouchListener(this, 1))
    }

    /**
     * Passes the inverse of showFooter to likeShareView. A read state of exactly 1 selects
     * ColorRes.t3 for the title, and any other value selects t1.
     */
    fun bindFooter(news: News) {
        binding.run {
            likeShareView.bindNews(news, !showFooter)
            if (news.isRead == 1) {
                titleText.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
            } else {
                titleText.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
            }
            hotCommentView.setContentData(news)
        }
    }

    inner class SubjectViewHolder(val binding: PostTagBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var subject: SubjectResp? = null

        init {
            // Tags in this list never show the close icon.
            binding.ivClose.visibility = View.GONE
            // Built once per tag holder; the subject it serves changes as onBindViewHolder
            // reassigns `subject`.
            binding.root.setDebouncedClickListener(ClickActionLambda(8, this, this@NewsItemViewHolder))
        }
    }

    inner class SubjectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val subjects = ArrayList<SubjectResp>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Always creates SubjectViewHolder, which the cast in onBindViewHolder relies on.
            return SubjectViewHolder(PostTagBinding.inflate(LayoutInflater.from(parent.context), parent))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as SubjectViewHolder
            val subjectResp = subjects[position]
            viewHolder.subject = subjectResp
            viewHolder.binding.tagText.text = subjectResp.subjectName
        }

        override fun getItemCount(): Int {
            return subjects.size
        }

    }


    companion object {
        const val defaultPosition = 0
    }

}
