/*
 * Feeds a news article's detail page into a RecyclerView as a diffed list of ParagraphModel rows,
 * and each row's layout id also serves as its view type. getItemViewType picks the layout, and for
 * some rows that choice depends on the stored browser mode. onCreateViewHolder inflates the
 * matching binding and holder, and the two onBindViewHolder overloads fill it: the payload
 * overload handles narrow updates such as font, follow, media and divider changes, and falls back
 * to a full bind otherwise. Shared state includes fontGear, the needsRefresh flag, the adapter's
 * webView (read when first-paragraph rows are built and bound) and positionCache, which is rebuilt
 * after each list commit. Helpers such as updateFollowState and setLastLineHidden change models in
 * place and then notify with a payload that the payload bind recognises.
 */
package app.newsdetail.adapter

import android.graphics.Paint
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ads3.AdExposureTracker
import app.comment2.CommentViewHolder
import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.callbacks2.ElectionH2hHolder
import adapter.NewsAdapter as ShortsVideoAdapter
import adapter.NewsGridAdapter as WidgetNewsAdapter
import app.paragraph.ParagraphDiffCallback
import app.util2.BlockUserHelper
import app.api.UserManager
import app.util2.FormatUtils
import app.util2.getHexColor
import app.util2.updateWebViewDarkMode as initWebView
import app.util.setSafeClickListener
import app.util2.setTextSizeByLevel
import app.ads2.TemplateLoader as HtmlTemplate
import app.widget.WidgetDateHelper
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.adapter.holder.AdNativeDetailRecommendViewHolder
import com.telrenia.android.localnews.adapter.holder.AdNativeNewsParagraphViewHolder
import app.newsfeed.holder.AdHolder as AdNativeNormalViewHolder
import app.newsfeed.holder.NewsCardHolder
import app.newsfeed.holder.NewsItemViewHolder
import app.newsfeed.holder.NewsListHolder
import app.newsfeed.holder.NewsSmallViewHolder
import com.telrenia.android.localnews.adapter.holder.detail.AddWidgetTipViewHolder
import app.holder.detail.ContactUsSpan
import app.holder.detail.EditorChoiceNewsViewHolder
import app.holder.detail.ImpressionViewHolder
import app.holder.detail.JsBridge
import app.holder.detail.NewsDetailHeaderViewHolder as NewsDetailSmallViewHolder
import app.holder.detail.NewsDetailViewHolder
import app.holder.detail.ParagraphViewHolder as NewsFirstParagraphViewHolder
import app.holder.detail.NewsCardViewHolder as NewsHtmlFirstParagraphViewHolder
import app.holder.detail.NewsDetailWebViewHolder as NewsHtmlParagraphViewHolder
import app.holder.detail.ImageViewHolder as NewsImageViewHolder
import app.holder.detail.NewsLastParagraphViewHolder
import app.holder.detail.NewsContentViewHolder as NewsParagraphViewHolder
import app.holder.detail.NewsWebCallback
import app.holder.detail.PostViewHolder as PostDiscussParagraphViewHolder
import app.holder.detail.ReactionRefreshListener
import app.holder.detail.ScrollForwarder
import app.holder.detail.SeeFullPageLinkSpan
import app.holder.detail.SeeFullPageSpan
import app.holder.detail.SimpleNewsViewHolder
import app.ui.binding.ItemAdStyleDetailNewsParagraphBinding
import app.ui.binding.ItemAdStyleDetailRecommendBinding
import app.ui.binding.ItemAdStyleNormalBinding
import app.ui.binding.ItemAddNewsMelteVanTipBinding
import app.ui.binding.CommentItemBinding as ItemCommentBinding
import app.ui.binding.ItemDetailRelateNewsBinding
import app.ui.binding.ElectionCandidateBinding as ItemElectionCandidateH2hBinding
import app.ui.binding.NewsDetailItemBinding as ItemNewsDetailStyleBinding
import app.ui.binding.NewsDetailCompactItemBinding as ItemNewsDetailStyleCompactBinding
import app.ui.binding.NewsDetailSmallItemBinding as ItemNewsDetailStyleSmallBinding
import app.ui.binding.FirstParagraphBinding as ItemNewsFirstParagraphContentBinding
import app.ui.binding.ParagraphBinding as ItemNewsHtmlFirstParagraphContentBinding
import app.ui.binding.WebVideoBinding as ItemNewsHtmlParagraphContentBinding
import app.ui.binding.ShapeImageBinding as ItemNewsImageContentBinding
import app.ui.binding.LastParagraphBinding as ItemNewsLastParagraphContentBinding
import app.ui.binding.ParagraphContentBinding as ItemNewsParagraphContentBinding
import app.ui.binding.ItemNewsStylelNormalBinding
import app.ui.binding.NormalPostItemBinding as ItemNorPostDefaultBinding
import app.ui.binding.QuotePostBinding as ItemPostDiscussParagraphContentBinding
import app.ui.binding.ShortsVideoItemBinding as ItemShortsVideoBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor arguments are handed on to the view holders. webView is a var, so assigning a
 * new one reaches first-paragraph rows created or fully bound afterwards, and existing ones when
 * they receive Int payload 1. Submitted lists are compared by ParagraphDiffCallback.
 */
class NewsDetailAdapter(
    private val rootLayout: ConstraintLayout?,
    var webView: NewsWebView?,
    private val context: FragmentActivity,
    private val onClickLister: FragmentClickHandler,
    private val onFailLoadImage: CacheImageBinder,
) : ListAdapter<ParagraphModel, RecyclerView.ViewHolder>(
    ParagraphDiffCallback()
) {


    /**
     * When true, the next full bind of the first paragraph clears its videoLoaded flag so its
     * media is bound again. That bind and Int payload 1 both set it back to false.
     */
    var needsRefresh: Boolean = false

    // GUESS: the tree holds no body for this; only its call site
    val callbacks = ArrayList<() -> Unit>()

    // GUESS: the tree holds no body for this; only its call site
    val nativeAdState = NativeAdState()

    // GUESS: the tree holds no body for this; only its call site
    class NativeAdState {
        var isResumed = false
        var loadedPosition = -1
        var position = -1
    }

    /**
     * Copies the followed flag from news into first, HTML-first and last paragraph rows with the
     * same newsId, then notifies each such row with "updateFollow" so only the payload bind runs.
     * The models are changed in place rather than replaced, so no diff takes place.
     */
    fun updateFollowState(news: News) {
        if (currentList.isNotEmpty()) {
            currentList.forEachIndexed { index, paragraphModel ->
                when (paragraphModel) {
                    is ParagraphModel.FirstParagraph -> {
                        if (paragraphModel.news.newsId == news.newsId) {
                            // The first paragraph reacts to any String payload by calling
                            // updateStatus, which then sees this status value.
                            paragraphModel.status = "change_follow"
                            paragraphModel.news.followed = news.followed
                            notifyItemChanged(index, "updateFollow")
                        }
                    }

                    is ParagraphModel.HtmlFirstParagraph -> {
                        if (paragraphModel.news.newsId == news.newsId) {
                            paragraphModel.news.followed = news.followed
                            notifyItemChanged(index, "updateFollow")
                        }
                    }

                    is ParagraphModel.NewsLastParagraph -> {
                        if (paragraphModel.news.newsId == news.newsId) {
                            paragraphModel.news.followed = news.followed
                            notifyItemChanged(index, "updateFollow")
                        }
                        // This return leaves the whole method, not just the branch. Once the first
                        // last-paragraph row is reached, later rows are not checked, whether or
                        // not its newsId matched.
                        return
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The returned layout id is the view type, so onCreateViewHolder and both bind methods switch
     * on the same constants. Models not listed get 0: onCreateViewHolder turns that into a plain
     * paragraph holder, and the full bind does nothing for it.
     */
    override fun getItemViewType(position: Int): Int {
        // Read on every call, and both bind paths call this method, so a new browser mode shows up
        // the next time a row's type is asked for. The holder class checks in the full bind return
        // early if a holder no longer matches its row.
        val showMode = BrowserModeActivity.loadBrowserMode()
        return when (val item = getItem(position)) {
            is ParagraphModel.FirstParagraph -> R.layout.item_news_first_paragraph_content
            is ParagraphModel.NewsParagraph -> R.layout.item_news_paragraph_content
            is ParagraphModel.NewsImageParagraph -> R.layout.item_news_image_content
            is ParagraphModel.NewsLastParagraph -> R.layout.item_news_last_paragraph_content

            is ParagraphModel.HtmlParagraph -> R.layout.item_news_html_paragraph_content
            is ParagraphModel.HtmlFirstParagraph -> R.layout.item_news_html_first_paragraph_content

            is ParagraphModel.ElectionCandidateH2hModel -> R.layout.item_election_candidate_h2h
            is ParagraphModel.PostDiscussItem -> R.layout.item_post_discuss_paragraph_content
            is ParagraphModel.NorPostItem -> {
                // Mode 2 selects the compact layout, which NewsDetailViewHolder binds. Any other
                // mode uses the default post layout, which NewsItemViewHolder binds.
                return if (showMode == 2) {
                    R.layout.item_news_detail_style_compact
                } else {
                    R.layout.item_nor_post_default
                }
            }

            is ParagraphModel.RecommendCommonNews -> {
                // Editor's choice items keep the full style in every browser mode. Other
                // recommendations switch to compact only in mode 2.
                if (item.isEditorChoice) {
                    R.layout.item_news_detail_style
                } else {
                    if (showMode == 2) {
                        R.layout.item_news_detail_style_compact
                    } else {
                        R.layout.item_news_detail_style
                    }
                }
            }

            is ParagraphModel.RelatedNewsItem -> R.layout.item_detail_relate_news
            is ParagraphModel.ShortsVideoItem -> R.layout.item_shorts_video
            is ParagraphModel.AddNewsMelteVanTipModel -> R.layout.item_add_news_desk_widget_tip
            is ParagraphModel.AdItem -> R.layout.item_ad_style_normal

            is ParagraphModel.AdItemParagraph -> R.layout.item_ad_style_detail_news_paragraph
            is ParagraphModel.AdItemRecommendNews -> R.layout.item_ad_style_detail_recommend
            else -> 0
        }
    }

    /**
     * Collects views from ad, image and HTML holders. onCreateViewHolder adds them without
     * checking, while the full bind adds a view only when it is missing.
     */
    private val trackedViews = arrayListOf<Any>()

    /**
     * Initial text-size level for the rows. If the MMKV call throws, level 2 is used. The same
     * read is repeated in refreshFontGear and in the "changeFont" payload.
     */
    private var fontGear: Int = try {
        MMKV.l().f(2, "news_content_font_gear")
    } catch (e: Exception) {
        e.toString()
        2
    }

    /**
     * Call this before notifying rows with a font payload. Apart from the HTML first paragraph,
     * which re-reads the level itself, the payload and full binds use whatever fontGear already
     * holds.
     */
    fun refreshFontGear() {
        fontGear = try {
            MMKV.l().f(2, "news_content_font_gear")
        } catch (e: Exception) {
            e.toString()
            2
        }
    }

    fun reloadFontGear() = refreshFontGear()

    /** Shows these rows in place of the current ones (the list is diffed). */
    fun setParagraphs(paragraphs: List<ParagraphModel>) = submitList(paragraphs)

    /**
     * Stores the flag on every last-paragraph row and sends "hideLine", which the payload bind
     * routes to updateCommentLine. Other rows are left alone.
     */
    fun setLastLineHidden(isLastParagraph: Boolean) {
        if (currentList.isNotEmpty()) {
            currentList.forEachIndexed { position, paragraph ->
                if (paragraph is ParagraphModel.NewsLastParagraph) {
                    paragraph.hideLine = isLastParagraph
                    notifyItemChanged(position, "hideLine")
                }
            }
        }
    }

    /**
     * Handles partial updates. RecyclerView passes the payloads given to notifyItemChanged,
     * several of which may be merged, and each one is applied in turn against the row's current
     * item and view type.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payload means a full rebind, and the base implementation forwards it to the
        // two-argument onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // The item and its view type are looked up again for every payload, so the browser mode is
        // re-read each time.
        payloads.forEach { payload ->
            val item = getItem(position)!!
            when (getItemViewType(position)) {
                R.layout.item_news_html_first_paragraph_content -> {
                    val viewHolder = holder as NewsHtmlFirstParagraphViewHolder
                    if (payload is String) {
                        // Re-reads the level into the shared fontGear before applying it, so rows
                        // bound afterwards also use the new value.
                        if (payload == "changeFont") {
                            fontGear = try {
                                MMKV.l().f(2, "news_content_font_gear")
                            } catch (e: Exception) {
                                e.toString()
                                2
                            }
                            viewHolder.binding.root.setTitleTextSize(fontGear)
                        } else if (item is ParagraphModel.HtmlFirstParagraph) {
                            // Any other String payload, such as "updateFollow", only refreshes the
                            // follow button from the already updated news.
                            viewHolder.binding.root.updateFollowButton(item.news)
                        }
                    }
                }

                R.layout.item_news_html_paragraph_content -> {
                    val viewHolder = holder as NewsHtmlParagraphViewHolder
                    if (payload is String) {
                        val htmlView = viewHolder.binding.webView
                        when (payload) {
                            "payload_web_view_recover_match_parent" -> {
                                // bottomReached makes the switch to MATCH_PARENT happen once. The
                                // branch below clears the flag when the content is laid out again,
                                // so the switch can repeat.
                                if (item is ParagraphModel.HtmlParagraph && !viewHolder.bottomReached) {
                                    val layoutParams = htmlView.layoutParams
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                    htmlView.layoutParams = layoutParams
                                    viewHolder.bottomReached = true
                                }
                            }

                            else -> {
                                // Every other String payload re-applies the font level and returns
                                // the WebView to WRAP_CONTENT. It then clears bottomReached so the
                                // recover payload can switch it back, and finally checks which ads
                                // are visible.
                                viewHolder.applyFontGear()
                                val layoutParams = htmlView.layoutParams
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewHolder.bottomReached = false
                                htmlView.layoutParams = layoutParams
                                viewHolder.checkVisibleAds()
                            }
                        }
                    }
                }

                R.layout.item_news_first_paragraph_content -> {
                    val viewHolder = holder as NewsFirstParagraphViewHolder
                    if (payload is Int) {
                        // Int payload 1 rebinds the first paragraph's media with the adapter's
                        // current webView and clears needsRefresh, as the full bind does.
                        if (payload == 1 && item is ParagraphModel.FirstParagraph) {
                            this.needsRefresh = false
                            val news = item.news
                            val webView = webView
                            viewHolder.videoLoaded = false
                            viewHolder.webView = webView
                            if (webView == null) {
                                // return@forEach only skips the rest of this payload. The media
                                // stay unbound until a WebView is set, but videoLoaded has
                                // already been cleared.
                                return@forEach
                            }
                            viewHolder.bindNews(news)
                        }
                    } else if (payload is String) {
                        // Any String payload, including "updateFollow", refreshes the status with
                        // media disallowed.
                        if (item is ParagraphModel.FirstParagraph) {
                            viewHolder.updateStatus(item, false)
                        }
                    }

                    // A Boolean payload sets whether media may load and rebinds the news with that
                    // setting. A full bind resets allowMedia to false.
                    if (payload is Boolean) {
                        if (item is ParagraphModel.FirstParagraph) {
                            viewHolder.allowMedia = payload
                            viewHolder.bindNews(item.news)
                        }
                    }
                }

                // Whatever the payload, only the ad id is refreshed; nothing else about the ad is
                // rebound.
                R.layout.item_ad_style_detail_news_paragraph -> {
                    val viewHolder = holder as AdNativeNewsParagraphViewHolder
                    if (item is ParagraphModel.AdItemParagraph) {
                        viewHolder.adId = item.id
                    }
                }

                // Every payload type, String or not, reloads the paragraph text at the current
                // fontGear.
                R.layout.item_news_paragraph_content -> {
                    val viewHolder = holder as NewsParagraphViewHolder
                    if (payload is String) {
                        if (item is ParagraphModel.NewsParagraph) {
                            viewHolder.bindMoreContent(fontGear, item.paragraph)
                        }
                    } else {
                        if (item is ParagraphModel.NewsParagraph) {
                            viewHolder.bindMoreContent(fontGear, item.paragraph)
                        }
                    }
                }

                R.layout.item_news_last_paragraph_content -> {
                    val viewHolder = holder as NewsLastParagraphViewHolder
                    if (payload is String) {
                        if (item is ParagraphModel.NewsLastParagraph) {
                            when (payload) {
                                "hideLine" -> {
                                    viewHolder.updateCommentLine()
                                }

                                "updateFollow" -> {}
                                "interaction_update" -> {
                                    // "interaction_update" refreshes the counts and the bar from
                                    // the model's news. "updateFollow" does nothing for this row,
                                    // and any other String rebinds the text.
                                    val news = item.news
                                    viewHolder.refreshReactionCounts(news)
                                    viewHolder.binding.interactionView.setContentData(news)
                                }

                                else -> {
                                    viewHolder.bindContent(fontGear, item.paragraph)
                                }
                            }

                        }
                    } else {
                        if (item is ParagraphModel.NewsLastParagraph) {
                            viewHolder.bindContent(fontGear, item.paragraph)
                        }
                    }
                }

                R.layout.item_ad_style_detail_recommend -> {
                    val viewHolder = holder as AdNativeDetailRecommendViewHolder
                }

                R.layout.item_news_image_content -> {
                    val viewHolder = holder as NewsImageViewHolder
                }

                // Any payload asks the holder to load an ad again for the item's positionId.
                R.layout.item_ad_style_normal -> {
                    if (holder is AdNativeNormalViewHolder && item is ParagraphModel.AdItem) {
                        holder.loadAd(item.positionId, true)
                    }
                }

                R.layout.item_post_discuss_paragraph_content -> {
                    val viewHolder = holder as PostDiscussParagraphViewHolder
                    // A Boolean payload is passed on to bindPost as its last argument. Anything
                    // else only resizes the text and restores the holder's currentContent.
                    if (payload is Boolean) {
                        if (item is ParagraphModel.PostDiscussItem) {
                            viewHolder.bindPost(item.news, fontGear, payload)
                        }
                    } else {
                        if (item is ParagraphModel.PostDiscussItem) {
                            val binding = viewHolder.binding
                            binding.newsContent.setTextSizeByLevel(fontGear, 17)
                            binding.newsContent.text = viewHolder.currentContent
                        }
                    }
                }

                // Payloads do nothing for default posts. Any type not listed falls to the full
                // bind, once per payload.
                R.layout.item_nor_post_default -> {}
                else -> super.onBindViewHolder(holder, position, emptyList())
            }
        }
    }

    /**
     * viewType is a layout id from getItemViewType. Each branch inflates the matching binding with
     * attachToRoot false, as RecyclerView expects, and wraps it in its holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            R.layout.item_ad_style_detail_news_paragraph -> {
                val binding =
                    ItemAdStyleDetailNewsParagraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AdNativeNewsParagraphViewHolder(binding)
            }

            R.layout.item_news_first_paragraph_content -> {
                val binding = ItemNewsFirstParagraphContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )

                // The webView passed here is the one set when the holder is created. The bind
                // methods assign holder.webView again from the adapter's current value.
                NewsFirstParagraphViewHolder(
                    context,
                    binding, onClickLister, onFailLoadImage, rootLayout, webView
                )
            }

            R.layout.item_news_paragraph_content -> {
                NewsParagraphViewHolder(
                    context,
                    ItemNewsParagraphContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ),
                )
            }

            R.layout.item_news_last_paragraph_content -> {
                NewsLastParagraphViewHolder(
                    context,
                    ItemNewsLastParagraphContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ),
                    onClickLister,
                )
            }

            R.layout.item_ad_style_detail_recommend -> {

                val binding =
                    ItemAdStyleDetailRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = AdNativeDetailRecommendViewHolder(binding)
                trackedViews.add(holder.trackedView)
                holder
            }

            R.layout.item_news_image_content -> {
                val binding =
                    ItemNewsImageContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val imageViewHolder =
                    NewsImageViewHolder(
                        context, binding,
                        onClickLister,
                    )
                trackedViews.add(imageViewHolder.updateTarget)
                imageViewHolder
            }

            R.layout.item_news_stylel_normal -> {
                val binding =
                    ItemNewsStylelNormalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SimpleNewsViewHolder(context, binding, onClickLister, onFailLoadImage)
            }

            R.layout.item_news_detail_style_small -> {
                val binding =
                    ItemNewsDetailStyleSmallBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                NewsDetailSmallViewHolder(context, binding, onClickLister, onFailLoadImage)
            }

            R.layout.item_news_detail_style_compact -> {
                val binding =
                    ItemNewsDetailStyleCompactBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                NewsDetailViewHolder(
                    context,
                    binding, onClickLister
                )
            }

            R.layout.item_news_detail_style -> {
                val binding =
                    ItemNewsDetailStyleBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                    )
                EditorChoiceNewsViewHolder(
                    context,
                    binding, onClickLister, onFailLoadImage
                )
            }

            R.layout.item_ad_style_normal -> {
                val binding =
                    ItemAdStyleNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val adHolder =
                    AdNativeNormalViewHolder(binding)
                trackedViews.add(adHolder.itemView)
                adHolder
            }

            R.layout.item_detail_relate_news -> {
                val binding =
                    ItemDetailRelateNewsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ImpressionViewHolder(context, binding, onFailLoadImage, onClickLister)
            }

            R.layout.item_news_html_first_paragraph_content -> {
                val binding =
                    ItemNewsHtmlFirstParagraphContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                NewsHtmlFirstParagraphViewHolder(context, binding, onClickLister)
            }

            R.layout.item_news_html_paragraph_content -> {
                val binding =
                    ItemNewsHtmlParagraphContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )

                val viewHolder =
                    NewsHtmlParagraphViewHolder(
                        context,
                        binding, onClickLister
                    )
                trackedViews.add(viewHolder.trackedView)
                viewHolder
            }

            R.layout.item_post_discuss_paragraph_content -> {
                val binding =
                    ItemPostDiscussParagraphContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PostDiscussParagraphViewHolder(context, binding, onClickLister)
            }

            R.layout.item_nor_post_default -> {
                val binding =
                    ItemNorPostDefaultBinding.inflate(LayoutInflater.from(context), parent, false)
                NewsItemViewHolder(context, binding, onClickLister, true)
            }

            R.layout.item_election_candidate_h2h -> {
                val binding =
                    ItemElectionCandidateH2hBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ElectionH2hHolder(binding, onClickLister, true)
            }

            R.layout.item_shorts_video -> {
                NewsListHolder(context, ItemShortsVideoBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ), onFailLoadImage, onClickLister, "NewsDetail")
            }

            R.layout.item_add_news_desk_widget_tip -> {
                AddWidgetTipViewHolder(
                    ItemAddNewsMelteVanTipBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ), onClickLister
                )
            }

            else -> {
                // View type 0 and any id without a branch get a plain paragraph holder, and the
                // full bind does nothing for view type 0.
                NewsParagraphViewHolder(
                    context,
                    ItemNewsParagraphContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ),
                )
            }
        }
    }

    /**
     * Reports each attached row to the exposure tracker. bindingAdapterPosition is NO_POSITION
     * (-1) when the holder has no adapter position, and getItem then throws; the catch swallows
     * that and any tracker error.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            val item = getItem(holder.bindingAdapterPosition)
            exposureTracker.trackExposure(holder, item!!)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Releases resources when rows are recycled: Glide loads are cleared, native ads are destroyed
     * and the holder's own recycle or clear method is called. Other holder types keep their state.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is SimpleNewsViewHolder -> {
                try {
                    holder.binding.newsImage.apply {
                        // Clearing the Glide request for the view cancels a pending load, so a
                        // reused row does not receive the previous image.
                        Glide.with(this).clear(this)
                    }

                    holder.binding.sourceIcon.apply {
                        Glide.with(this).clear(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is AdNativeNewsParagraphViewHolder -> {
                holder.isAdLoaded = false
                // Resets both ad fields after destroying the ad, so the holder no longer refers to
                // the destroyed object.
                holder.nativeAd?.destroy()
                holder.nativeAd = null
            }

            is AdNativeDetailRecommendViewHolder -> {
                // Nothing to release for this holder
            }

            is EditorChoiceNewsViewHolder -> {
                holder.recycle()
            }

            is NewsSmallViewHolder -> {
                holder.clearImages()
            }
        }
    }

    /**
     * Maps an adapter position to that image's 1-based number. SparseIntArray returns 0 for a
     * position with no entry.
     */
    private val positionCache = SparseIntArray()

    /**
     * Each image row's number among the news' images (1 for the first): a tap hands it to the image
     * viewer, whose page 0 is the cover. Nothing else filled positionCache, so every image opened
     * the cover.
     */
    override fun onCurrentListChanged(previousList: MutableList<ParagraphModel>, currentList: MutableList<ParagraphModel>) {
        // ListAdapter calls this once a submitted list is committed, so the cache matches
        // currentList. Clearing it first drops the positions of the old list. Example: rows
        // [first, image, text, image] map position 1 to 1 and position 3 to 2.
        positionCache.clear()
        var images = 0
        currentList.forEachIndexed { position, item ->
            if (item is ParagraphModel.NewsImageParagraph) positionCache.put(position, ++images)
        }
    }

    /**
     * One tracker for this adapter, labelled "detail" and enabled at construction.
     * onViewAttachedToWindow feeds it.
     */
    private val exposureTracker = AdExposureTracker("detail").apply {
        enabled = true
    }

    /**
     * The steps of a paragraph's bar: its comment input opens the comment list with its writer, its
     * comments the list, its share the share screen (the bar's own steps).
     */
    private fun barListener(bar: app.interaction.emoji.NewsInteractionView) = object : app.interaction.emoji.NewsInteractionView.InteractionListener {
        override fun onInputComment() = app.news.home.NewsActionHandler(bar, 4)(bar)
        override fun onComment() = bar.openComments()
        override fun onShare() = bar.share()
    }

    /**
     * Full bind. Each branch first checks that the holder and the item have the expected classes
     * and returns quietly otherwise, leaving the row as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (getItemViewType(position)) {
            R.layout.item_news_first_paragraph_content -> {
                if (holder !is NewsFirstParagraphViewHolder) {
                    return
                }
                if (item !is ParagraphModel.FirstParagraph) {
                    return
                }

                // fontGear is copied once so the header, title and content below share one level.
                val gear = fontGear
                // A true needsRefresh set from outside forces the media to be bound again on this
                // bind.
                if (needsRefresh) {
                    holder.videoLoaded = false
                }
                // A full bind starts with media disallowed. The Boolean payload is what enables
                // it.
                holder.allowMedia = false
                holder.webView = webView
                val news = item.news
                val binding = holder.binding
                if (!news.isCopyrighted()) {
                    binding.llSeeFull.visibility = View.VISIBLE
                    val holderContext = holder.context
                    val contact = holderContext.getString(R.string.App_MediaSource_Contact)
                    val text = holderContext.getString(R.string.App_WebView_ReadAD, contact)
                    val spannable = SpannableString(text)
                    // With the contact at index 20 and 10 characters long, end is 30. The
                    // full-page span then covers 0–18, the contact 20–29 and the link 31 onward,
                    // leaving out one character on each side of the contact.
                    val start = text.indexOf(contact)
                    val end = contact.length + start
                    val contactSpan = ContactUsSpan(holder)
                    val seeFullSpan = SeeFullPageSpan(holder)
                    val linkSpan = SeeFullPageLinkSpan(holder)
                    // setSpan throws when an index is out of range, for example -1 when the
                    // contact phrase starts the text. The catch then skips the outer spans but
                    // still sets the contact span.
                    try {
                        spannable.setSpan(seeFullSpan, 0, start - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(linkSpan, 1 + end, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Throwable) {
                        e.message
                    }
                    spannable.setSpan(contactSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val actionDesc = binding.tvActionDesc
                    val color = actionDesc.context.getColor(R.color.c5)
                    spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    actionDesc.text = spannable
                    // LinkMovementMethod is what makes the clickable spans respond to taps.
                    actionDesc.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    binding.llSeeFull.visibility = View.GONE
                }
                // The holder's root view, when present, is placed in the container. removeAllViews
                // runs first so rebinds do not stack copies.
                val voiceView = holder.root
                if (voiceView != null) {
                    binding.voiceViewContainer.removeAllViews()
                    binding.voiceViewContainer.addView(voiceView)
                }
                binding.header.bindNews(news, gear, false, holder.onClickListener)
                binding.newsContent.setTextSizeByLevel(gear, 17)
                binding.header.setTitleTextSize(gear)
                // The paragraph is bound first, then the status with allowMedia (false at this
                // point), then the news.
                holder.bindParagraph(item)
                holder.updateStatus(item, holder.allowMedia)
                holder.bindNews(news)
                // Click listeners are attached again on each bind, so they capture this bind's
                // news object.
                setSafeClickListener(binding.newsImage) { holder.openImage(news) }
                setSafeClickListener(binding.playYoutubeVideo) { holder.playVideo(news) }
                setSafeClickListener(binding.imageSource) { holder.openImageSource(news) }
                setSafeClickListener(binding.llSeeFull) { holder.openFullPage() }
                // The first paragraph's bar, as the last paragraph's: its news and its steps.
                binding.interactionView.setContentData(news)
                binding.interactionView.interactionListener = barListener(binding.interactionView)
                // Cleared after the bind, so one request to refresh resets the media only once.
                needsRefresh = false
            }

            R.layout.item_ad_style_detail_news_paragraph -> {
                if (holder !is AdNativeNewsParagraphViewHolder) {
                    return
                }
                holder.let {
                    // The ad view is added to trackedViews only if missing, because the same
                    // holder can be bound many times.
                    if (it.trackedView !in trackedViews) trackedViews.add(it.trackedView)
                }
                if (item !is ParagraphModel.AdItemParagraph) {
                    return
                }
                holder.adId = item.id
            }

            R.layout.item_news_paragraph_content -> {
                if (holder !is NewsParagraphViewHolder) {
                    return
                }

                if (item !is ParagraphModel.NewsParagraph) {
                    return
                }
                holder.bindMoreContent(fontGear, item.paragraph)
            }

            R.layout.item_news_last_paragraph_content -> {
                if (holder !is NewsLastParagraphViewHolder) {
                    return
                }

                if (item !is ParagraphModel.NewsLastParagraph) {
                    return
                }
                // openSource receives the adapter position as a string, captured at bind time.
                val positionId = position.toString()
                val gear = fontGear
                holder.lastParagraph = item
                val news = item.news
                holder.refreshReactionCounts(news)
                val content = item.paragraph
                val binding = holder.binding
                if (news.isNewsPostDiscuss()) {
                    binding.moreContent.visibility = View.GONE
                    binding.actionSource.visibility = View.GONE
                } else {
                    if (TextUtils.isEmpty(content)) {
                        binding.moreContent.visibility = View.GONE
                    } else {
                        binding.moreContent.visibility = View.VISIBLE
                    }
                    holder.bindContent(gear, content)
                    if (!news.linkUrlEmpty() && news.isCopyrighted()) {
                        binding.actionSource.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        binding.actionSource.visibility = View.VISIBLE
                    } else {
                        binding.actionSource.visibility = View.GONE
                    }
                }
                val total = item.total
                val layoutComments = binding.layoutComments
                val commentsRoot = layoutComments.root
                // Zero comments hides the block. One comment uses the singular string and also
                // refreshes the divider line. Larger counts go through formatCompactNumber with the plural
                // string.
                if (total != 0) {
                    val totalComments = layoutComments.tvTotalComments
                    if (total != 1) {
                        commentsRoot.visibility = View.VISIBLE
                        totalComments.text = FormatUtils.formatCompactNumber(total.toLong()) + " " +
                            totalComments.context.getString(R.string.App_Comment_Commentstotle)
                    } else {
                        commentsRoot.visibility = View.VISIBLE
                        holder.updateCommentLine()
                        totalComments.text = "$total " +
                            totalComments.context.getString(R.string.App_Comment_Commentstotle_Odd)
                    }
                } else {
                    commentsRoot.visibility = View.GONE
                }
                val llComments = layoutComments.llComments
                // Old comment views are removed before one view is inflated per comment, so a
                // rebind does not duplicate them. A tap on any of them opens the item's comments.
                llComments.removeAllViews()
                item.comments.forEachIndexed { _, comment ->
                    val commentBinding = ItemCommentBinding.inflate(
                        LayoutInflater.from(binding.root.context),
                        layoutComments.root,
                        false
                    )
                    val commentHolder = CommentViewHolder(commentBinding, holder.clickListener)
                    commentHolder.bind(item.news.objType, comment)
                    // Comments shown inside the article are read-only
                    commentHolder.binding.likeView.binding?.let { actions ->
                        actions.actionLike.visibility = View.GONE
                        actions.actionMenu.visibility = View.GONE
                        actions.actionComment.visibility = View.GONE
                    }
                    val commentRoot = commentBinding.root
                    llComments.addView(commentRoot)
                    setSafeClickListener(commentRoot) { holder.openComment(item) }
                }
                setSafeClickListener(layoutComments.llMore) { holder.openMoreComments(item) }
                // A new FlexboxLayoutManager is set on each bind, laying the tags out in rows.
                val manager = FlexboxLayoutManager(binding.root.context, FlexDirection.ROW)
                binding.tags.layoutManager = manager
                val interactionView = binding.interactionView
                interactionView.setContentData(news)
                // The bar gets this row's news, a listener that refreshes the reactions on sync,
                // and the steps from barListener.
                interactionView.setInteractionSyncDataListener(ReactionRefreshListener(holder))
                interactionView.interactionListener = barListener(interactionView)
                // The interaction load runs on the IO dispatcher inside the activity's
                // lifecycleScope, so it is cancelled when the activity is destroyed. Any view work
                // it does has to switch back to the main thread.
                holder.activity.lifecycleScope.launch(Dispatchers.IO) {
                    holder.loadInteraction(news)
                }
                setSafeClickListener(binding.actionSource) { holder.openSource(positionId) }
                setSafeClickListener(binding.ivLike) { holder.onLikeClick(news) }
                setSafeClickListener(binding.ivHappy) { holder.onHappyClick(news) }
                setSafeClickListener(binding.ivSweat) { holder.onSweatClick(news) }
                setSafeClickListener(binding.ivSurprise) { holder.onSurpriseClick(news) }
                setSafeClickListener(binding.ivAngry) { holder.onAngryClick(news) }
            }

            R.layout.item_ad_style_detail_recommend -> {
                if (holder !is AdNativeDetailRecommendViewHolder) {
                    return
                }
                if (holder.trackedView !in trackedViews) trackedViews.add(holder.trackedView)
            }

            R.layout.item_news_image_content -> {
                if (holder !is NewsImageViewHolder) {
                    return
                }
                if (item !is ParagraphModel.NewsImageParagraph) {
                    return
                }
                // Reads the 1-based image number from positionCache. A position with no entry
                // gives 0.
                val imagePosition = positionCache[position]
                val imageUrl = item.imageUrl
                // A changed URL resets boundState to -1, so the holder treats the image as not yet
                // bound. The same URL keeps the current state.
                if (holder.imageUrl != imageUrl) {
                    holder.boundState = -1
                }
                holder.imageUrl = imageUrl
                // The tap hands openImage the number captured at this bind.
                setSafeClickListener(holder.binding.root) { holder.openImage(imagePosition) }
                if (holder.updateTarget !in trackedViews) trackedViews.add(holder.updateTarget)
            }

            R.layout.item_ad_style_normal -> {
                if (holder !is AdNativeNormalViewHolder) {
                    return
                }
                if (item !is ParagraphModel.AdItem) {
                    return
                }
                // Every full bind asks the holder to load an ad for the item's positionId.
                holder.loadAd(item.positionId, true)
            }

            R.layout.item_news_detail_style -> {
                if (holder !is EditorChoiceNewsViewHolder) {
                    return
                }

                if (item !is ParagraphModel.RecommendCommonNews) {
                    return
                }
                // isEditorChoice is passed on because this layout serves both editor's choice
                // items and, outside mode 2, ordinary recommendations.
                holder.bindNews(item.news, item.isEditorChoice)
            }

            R.layout.item_news_detail_style_small -> {
                if (holder !is NewsDetailSmallViewHolder) {
                    return
                }

                // The small and compact layouts bind recommendations and posts the same way. Other
                // models leave the row as it is.
                when (item) {
                    is ParagraphModel.RecommendCommonNews -> {
                        holder.bindNews(item.news)
                    }

                    is ParagraphModel.NorPostItem -> {
                        holder.bindNews(item.news)
                    }

                    else -> {
                        return
                    }
                }
            }

            R.layout.item_news_detail_style_compact -> {
                if (holder !is NewsDetailViewHolder) {
                    return
                }
                when (item) {
                    is ParagraphModel.RecommendCommonNews -> {
                        holder.bindNews(item.news)
                    }

                    is ParagraphModel.NorPostItem -> {
                        holder.bindNews(item.news)
                    }

                    else -> {
                        return
                    }
                }
            }

            R.layout.item_news_html_paragraph_content -> {
                if (holder !is NewsHtmlParagraphViewHolder) {
                    return
                }
                if (item !is ParagraphModel.HtmlParagraph) {
                    return
                }
                // Binding resets the holder's load flags for the new news id. imageLoaded lives on
                // the holder class's companion, so it is shared by all HTML paragraph holders.
                holder.newsId = item.news.newsId
                holder.pageLoaded.set(false)
                holder.contentLoaded.set(false)
                holder.heightChecked.set(false)
                NewsHtmlParagraphViewHolder.imageLoaded.set(false)
                val binding = holder.binding
                if (Build.VERSION.SDK_INT <= 28) {
                    binding.webView.setLayerType(View.LAYER_TYPE_NONE, null)
                }
                // 19 is the baseline size; applyFontGear then adjusts it for the stored gear.
                binding.webView.settings.defaultFontSize = 19
                val htmlView = binding.webView
                val activity = holder.context
                initWebView(activity, htmlView)
                holder.applyFontGear()
                // fullContent is used when present; otherwise the article falls back to content.
                val fullContent = item.news.fullContent ?: item.news.content
                // The template is loaded lazily. If it is still null after loadTemplate, html
                // below is null and the WebView is left as it was.
                var template = HtmlTemplate.templateHtml
                if (TextUtils.isEmpty(template)) {
                    HtmlTemplate.loadTemplate()
                    template = HtmlTemplate.templateHtml
                }
                val placeholder = NewsHtmlParagraphViewHolder.getPlaceholder(activity)
                // The tokens are filled in order: title, placeholder, then {CONTENT}. Text inside
                // the article that contains {PAGE_TITLE} or {PLACEHOLDER} is therefore left alone.
                // The last replace runs over the finished page, article included, giving every
                // <img src="" the placeholder as its source.
                val html = template
                    ?.replace("{PAGE_TITLE}", NewsApplication.getInstance().getString(R.string.App_Name))
                    ?.replace("{PLACEHOLDER}", NewsHtmlParagraphViewHolder.getPlaceholder(activity))
                    ?.let { page ->
                        // Embedded YouTube iframes are swapped for a themed play card
                        val regex = Regex(
                            "<iframe\\s+.*?src=\"([^\"]*youtube[^\"]*)\".*?>\\s*</iframe>",
                            RegexOption.IGNORE_CASE
                        )
                        val playText = activity.getString(R.string.App_Youtube_Play)
                        val themeColor = activity.getHexColor(R.color.c5)
                        val textColor = activity.getHexColor(R.color.t1)
                        val backgroundColor = activity.getHexColor(R.color.c1)
                        // frameIndex is incremented before use, so the first YouTube iframe is
                        // numbered 1, the second 2, and so on. It starts again from 0 on every
                        // bind.
                        var frameIndex = 0
                        page.replace("{CONTENT}", regex.replace(fullContent) { match ->
                            frameIndex++
                            NewsHtmlParagraphViewHolder.youtubeFrameHtml(
                                match, frameIndex, themeColor, textColor, backgroundColor, playText
                            )
                        })
                    }
                    ?.replace("<img src=\"\"", "<img src=\"$placeholder\"")
                if (html != null) {
                    // For VIP users, empty ad slots whose number does not start with 0 are
                    // removed. For example, app_ad_3 and app_ad_12 go, while app_ad_0 stays.
                    val pageHtml = if (UserManager.isVip) {
                        Regex("<div id=\"app_ad_(?!0)\\d+\"></div>").replace(html, "")
                    } else {
                        html
                    }
                    // Scripts in the page reach the app through the "Android" JavaScript object,
                    // built with this row's newsId.
                    htmlView.addJavascriptInterface(JsBridge(holder.newsId), "Android")
                    htmlView.setLoadListener(NewsWebCallback(holder))
                    // The previous scroll listener is removed before a new one is added, so a
                    // holder bound several times keeps one listener.
                    holder.scrollListener?.let {
                        htmlView.viewTreeObserver.removeOnScrollChangedListener(it)
                    }
                    holder.scrollListener = ScrollForwarder(holder)
                    htmlView.viewTreeObserver.addOnScrollChangedListener(holder.scrollListener)
                    // These flags are local to this bind. onLoadStarted fires on the first
                    // progress report and onLoadFinished on the first report at 100 or more, once
                    // each per load.
                    var isFirstProgress = true
                    var isFirstFinish = true
                    htmlView.setProgressListener { progress ->
                        if (isFirstProgress) {
                            isFirstProgress = false
                            holder.onLoadStarted()
                        }
                        if (progress >= 100 && isFirstFinish) {
                            isFirstFinish = false
                            holder.onLoadFinished()
                        }
                    }
                    // With a null base URL the WebView treats the page as about:blank.
                    htmlView.loadDataWithBaseURL(null, pageHtml, "text/html", "UTF-8", null)
                    // checkVisibleAds is dispatched to the main thread, so it runs after the
                    // current bind has returned.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        holder.checkVisibleAds()
                    }
                }
            }

            R.layout.item_news_html_first_paragraph_content -> {
                if (holder !is NewsHtmlFirstParagraphViewHolder) {
                    return
                }

                if (item !is ParagraphModel.HtmlFirstParagraph) {
                    return
                }

                val gear = fontGear
                val news = item.news
                val header = holder.binding.root
                header.setTitleTextSize(gear)
                // The title size and the header content come from the same copied level.
                header.bindNews(news, gear, false, holder.onClickListener)
            }

            R.layout.item_detail_relate_news -> {
                if (holder !is ImpressionViewHolder) {
                    return
                }

                if (item !is ParagraphModel.RelatedNewsItem) {
                    return
                }

                val isAiNews = item.isAiNews
                holder.isAiNews = isAiNews
                // Blocked news is filtered out before counting, so the title count and the grid
                // size match what is shown.
                val filtered = item.list.filter { !BlockUserHelper.isNewsBlocked(it) }
                val size = filtered.size
                val binding = holder.binding
                if (item.hideLine) {
                    binding.topDivider.visibility = View.GONE
                } else {
                    binding.topDivider.visibility = View.VISIBLE
                }
                val clickListener = holder.onClickLister
                val failListener = holder.onFailLoadImage
                val holderContext = holder.context
                if (isAiNews) {
                    // Exactly one item uses the singular title string.
                    if (size == 1) {
                        binding.titleText.text =
                            holderContext.getString(R.string.App_EventList_NewNum2, size.toString())
                    } else {
                        binding.titleText.text =
                            holderContext.getString(R.string.App_EventList_NewNum, size.toString())
                    }
                    // The span count follows the item count up to three. One item gives one row of
                    // the horizontal grid, two give two, and three or more (or zero) give three.
                    val spanCount = when (size) {
                        1 -> 1
                        2 -> 2
                        else -> 3
                    }
                    binding.recyclerView.layoutManager =
                        GridLayoutManager(holderContext, spanCount, GridLayoutManager.HORIZONTAL, false)
                    // A new adapter is built and filled on every bind, and notifyDataSetChanged
                    // runs before it is attached.
                    val aiAdapter = RelatedAiNewsAdapter(failListener, clickListener)
                    aiAdapter.newsList.clear()
                    aiAdapter.newsList.addAll(filtered)
                    aiAdapter.notifyDataSetChanged()
                    binding.recyclerView.adapter = aiAdapter
                } else {
                    binding.titleText.text = holderContext.getString(R.string.App_Detail_Relate_News)
                    val manager = LinearLayoutManager(holderContext, LinearLayoutManager.HORIZONTAL, false)
                    val relateNews = binding.recyclerView
                    relateNews.layoutManager = manager
                    val newsAdapter = RelatedNewsAdapter(failListener, clickListener)
                    newsAdapter.newsList.clear()
                    newsAdapter.newsList.addAll(filtered)
                    newsAdapter.notifyDataSetChanged()
                    relateNews.adapter = newsAdapter
                }
            }

            R.layout.item_post_discuss_paragraph_content -> {
                if (holder !is PostDiscussParagraphViewHolder) {
                    return
                }

                if (item !is ParagraphModel.PostDiscussItem) {
                    return
                }
                // The full bind passes false where the Boolean payload passes its own value.
                holder.bindPost(item.news, fontGear, false)
            }

            R.layout.item_nor_post_default -> {
                when (item) {
                    is ParagraphModel.NorPostItem -> {
                        // Three holder classes are handled for default posts; any other holder, or
                        // a non-post item, leaves the row unchanged.
                        when (holder) {
                            is NewsItemViewHolder -> {
                                holder.bindNews(item.news, true)
                            }

                            is NewsSmallViewHolder -> {
                                NewsSmallViewHolder.bindNews(holder, item.news)
                            }

                            is NewsCardHolder -> {
                                holder.bindNews(item.news)
                            }

                            else -> {
                                return
                            }
                        }
                    }

                    else -> {
                        return
                    }
                }
            }

            R.layout.item_election_candidate_h2h -> {
                if (holder !is ElectionH2hHolder) {
                    return
                }
                if (item !is ParagraphModel.ElectionCandidateH2hModel) {
                    return
                }
                holder.bindCandidates(item.title, item.candidates)
            }

            R.layout.item_shorts_video -> {
                if (holder !is NewsListHolder) {
                    return
                }
                if (item !is ParagraphModel.ShortsVideoItem) {
                    return
                }
                // A null list is treated as empty, after blocked news has been filtered out.
                val filtered = item.list?.filter { !BlockUserHelper.isNewsBlocked(it) }
                val binding = holder.binding
                binding.title.text = holder.context.getString(R.string.App_News_Interested)
                // A new adapter is built on every bind with the holder's context, listeners and
                // source tag.
                val shortsAdapter = ShortsVideoAdapter(
                    holder.context,
                    holder.onFailLoadImage,
                    holder.onClickLister,
                    holder.from
                )
                shortsAdapter.setNews(filtered ?: emptyList())
                binding.videoList.adapter = shortsAdapter
            }

            R.layout.item_add_news_desk_widget_tip -> {
                if (holder !is AddWidgetTipViewHolder) {
                    return
                }

                if (item !is ParagraphModel.AddNewsMelteVanTipModel) {
                    return
                }

                val weatherInfo = item.weatherInfo
                val newsList = item.news
                val binding = holder.binding
                // With news to show, the preview appears with the date, the weather when known and
                // the news list. An empty list shows the default image instead.
                if (newsList.isNotEmpty()) {
                    binding.layoutNews.root.visibility = View.VISIBLE
                    binding.clDefImg.visibility = View.GONE
                    val layoutNews = binding.layoutNews
                    layoutNews.tvDate.text = WidgetDateHelper.getDate()
                    // Temperature and unit are set only when both the weather info and its main
                    // block are present. Otherwise those views keep whatever text they already
                    // had.
                    if (weatherInfo != null) {
                        layoutNews.ivWeather.setImageResource(weatherInfo.resId)
                        val main = weatherInfo.main
                        if (main != null) {
                            layoutNews.tvTemp.text = main.tempDes
                            layoutNews.tvUnit.text = WeatherConst.getUnit()
                        }
                    }
                    val tipContext = binding.root.context
                    // A new adapter over the tip's news list is attached on every bind.
                    layoutNews.lvNews.adapter = WidgetNewsAdapter(tipContext, newsList)
                } else {
                    binding.layoutNews.root.visibility = View.GONE
                    binding.clDefImg.visibility = View.VISIBLE
                }
            }

            else -> {
            }
        }
    }

}
