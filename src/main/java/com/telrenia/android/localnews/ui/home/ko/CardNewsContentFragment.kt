/*
 * Shows one card news item as a swipeable pager of its photos, with a page counter, previous and
 * next buttons, and a way to move on to the next card in CardNewsRepository.cardNewsList. initView
 * reads the launch arguments, wires the pager, dots and click listeners, and starts
 * loadImageContents. loadImageContents extracts the item's images off the main thread, fills
 * imageAdapter.photos and refreshes the buttons through updatePageControls. showNews swaps in a
 * new item and resyncs currentIndex, and openNextDetail hands the following card to the hosting
 * NewsDetailActivity. currentIndex, isDirectMode, pendingOpenDetail and the adapter's photo list
 * are the state these methods share.
 */
package com.telrenia.android.localnews.ui.home.ko

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ProfileBinding
import app.callbacks2.ActionDispatcher3
import app.callbacks2.CallbackDispatcher
import app.callbacks2.ClickEventLambda
import app.callbacks2.UiActionHandler
import app.callbacks2.ActionHandler
import app.callbacks2.ActionLambda2
import app.callbacks3.CardNewsRepository
import app.callbacks3.CardPageChangeListener
import app.callbacks3.PhotoCardAdapter
import com.google.android.material.button.MaterialButton
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.widget.AvatarView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class CardNewsContentFragment : BaseNewsContentFragment<ProfileBinding>() {

    /**
     * Created on first use; the click callback ignores its second argument and reads news at click
     * time, so a click does nothing while news is null. It launches a coroutine because
     * openImageViewer suspends.
     */
    val imageAdapter by lazy {
        PhotoCardAdapter { position, _ ->
            news?.let { current ->
                lifecycleScope.launch {
                    openImageViewer(position, current)
                }
            }
        }
    }

    /** Opens the image viewer at the card's picture (the photo card click; also CardNewsUrlCallback). */
    suspend fun openImageViewer(position: Int, currentCardNews: News) {
        val current = currentCardNews
        // analysisContentImages runs before imageContents is read, on the IO dispatcher, so the
        // list reflects the extraction; the main thread is not blocked.
        val imageContents = withContext(Dispatchers.IO) {
            current.analysisContentImages()
            current.imageContents
        }
        // Both launches pass the same position and item; only the last flag differs, true when the
        // image list is null or empty.
        if (!imageContents.isNullOrEmpty()) {
            ImageViewerActivity.launch(
                requireActivity(),
                position,
                current,
                false
            )
        } else {
            ImageViewerActivity.launch(
                requireActivity(),
                position,
                current,
                true
            )
        }
    }
    /**
     * Position of the shown item in CardNewsRepository.cardNewsList; openNextDetail reads the card
     * after it and updatePageControls compares it with the list's end.
     */
    var currentIndex = 0
    /**
     * Set only when the "mode" argument is exactly "direct"; it skips index syncing in showNews
     * and keeps the next button disabled on the last photo.
     */
    var isDirectMode = false
    /**
     * Cleared only by openNextDetail once a next card exists; onResume retries while it stays
     * true.
     */
    var pendingOpenDetail = false

    override fun getContentType(): Int = 0

    // Binds the layout's views; fails with the id of the first missing one.
    override fun createBinding(): ProfileBinding {
        val view = layoutInflater.inflate(LayoutRes.fragment_card_news_content, null, false)
        // Each lookup stores its id here before searching, so after a failed lookup this holds the
        // id reported in the exception.
        var id = ResourceIds.action_back
        val actionBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (actionBack != null) {
            id = ResourceIds.av
            val avatar = ViewBindings.findChildViewById<AvatarView>(view, id)
            if (avatar != null) {
                id = ResourceIds.btn_next
                val btnNext = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (btnNext != null) {
                    id = ResourceIds.btn_pre
                    val btnPre = ViewBindings.findChildViewById<MaterialButton>(view, id)
                    if (btnPre != null) {
                        id = ResourceIds.dots_indicator
                        val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, id)
                        if (dotsIndicator != null) {
                            id = ResourceIds.image_counter_text
                            val imageCounterText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (imageCounterText != null) {
                                id = ResourceIds.ll_action_top
                                // ll_action_top and ll_btn must exist but are not passed into the
                                // binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = ResourceIds.ll_btn
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        id = ResourceIds.ll_media
                                        val llMedia = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                        if (llMedia != null) {
                                            id = ResourceIds.tv_des
                                            val tvDes = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                            if (tvDes != null) {
                                                id = ResourceIds.tv_media_name
                                                val tvMediaName = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (tvMediaName != null) {
                                                    id = ResourceIds.tv_title
                                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                    if (tvTitle != null) {
                                                        id = ResourceIds.viewpager
                                                        val viewpager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                                        if (viewpager != null) {
                                                            // The inflated root is cast to ConstraintLayout; a
                                                            // layout with another root type would throw a
                                                            // ClassCastException here.
                                                            return ProfileBinding(
                                                                view as ConstraintLayout,
                                                                actionBack,
                                                                avatar,
                                                                btnNext,
                                                                btnPre,
                                                                dotsIndicator,
                                                                imageCounterText,
                                                                llMedia,
                                                                tvDes,
                                                                tvMediaName,
                                                                tvTitle,
                                                                viewpager
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // Missing arguments or a missing key fall back to "index"; any value other than "direct"
        // means index mode.
        val modeStr = arguments?.getString("mode") ?: "index"
        isDirectMode = modeStr == "direct"

        if (isDirectMode) {
            // Values are read but not used.
            arguments?.getLong("news_id", 0L)
            arguments?.getLong("news_news_id", 0L)
        } else {
            // Falls back to START_INDEX (0) when the argument or the arguments bundle is absent.
            currentIndex = arguments?.getInt("start_index", START_INDEX) ?: START_INDEX
        }

        // Nothing is wired when the binding is null; the adapter is assigned before the indicator
        // attaches, so it attaches to a pager that already has its adapter.
        binding?.pager?.let { viewPager ->
            viewPager.adapter = imageAdapter

            binding?.dots?.attachTo(viewPager)

            viewPager.registerOnPageChangeCallback(CardPageChangeListener(this))
        }

        binding?.message?.setDebouncedClickListener(ActionLambda2(this, 1))

        binding?.follow?.setDebouncedClickListener(ActionHandler(this, 1))

        binding?.apply {
            icon.setDebouncedClickListener(ActionDispatcher3(this@CardNewsContentFragment, 1))
            info.setDebouncedClickListener(UiActionHandler(this@CardNewsContentFragment, 1))
        }

        // Images load here only if an item was already set; otherwise showNews starts the load.
        news?.let { loadImageContents() }
    }

    override fun bindContentViews() {}

    override fun showParagraphs(paragraphs: ArrayList<ParagraphModel>) {}

    override fun setPageVisible(isVisible: Boolean) {}

    override fun saveCustomState() {}

    override fun loadInitialData() {}

    override fun onResume() {
        super.onResume()
        AnalyticsReporter.reportEvent("KR_CardNews_Detail_Show")

        // Runs on every resume while the flag is set, retrying until a next card exists.
        if (pendingOpenDetail) {
            openNextDetail()
        }
    }

    override fun refreshContent() {
        // Reloads the photos of the current item and refreshes the page controls.
        loadImageContents()
    }

    override fun onContentReady() {}

    override fun subscribeEventBus() {
        // Both observers are bound to this fragment's lifecycle.
        newsDetailViewModel.detailNewsData.observe(this) { ClickEventLambda(this, 1)(it) }
        newsDetailViewModel.fullNewsData.observe(this) { CallbackDispatcher(this, 1)(it) }
    }

    fun showNews(news: News) {
        // news is set first so that any earlier loadImageContents still running sees a different
        // item and discards its result.
        this.news = news

        if (!isDirectMode) {
            // Matches by newsId; for ids [a, b, c] and news b, currentIndex becomes 1. If there is
            // no match, the old index is kept.
            val index = CardNewsRepository.cardNewsList.indexOfFirst { it.newsId == news.newsId }
            if (index != -1) {
                currentIndex = index
                news.newsId
                news.showTitle
            }
        }

        // Jumps back to the first photo without animation before the new photos arrive.
        binding?.pager?.setCurrentItem(START_INDEX, false)
        loadImageContents()
    }

    fun loadImageContents() {
        // Does nothing when no item is set.
        val current = news ?: return
        lifecycleScope.launch {
            val imageContents = withContext(Dispatchers.IO) {
                current.analysisContentImages()
                current.imageContents
            }
            // The identity check drops results for an item replaced during extraction, for example
            // when showNews runs twice quickly.
            if (news !== current) return@launch
            imageAdapter.photos.clear()
            // A null image list leaves the adapter empty rather than keeping the old photos.
            if (imageContents != null) {
                imageAdapter.photos.addAll(imageContents)
            }
            imageAdapter.notifyDataSetChanged()
            // Runs after notifyDataSetChanged so the counter and buttons use the new photo count.
            updatePageControls(this@CardNewsContentFragment)
        }
    }

    fun openNextDetail() {
        // The index advances only when a next card exists; pendingOpenDetail is cleared only
        // then, and before the activity check.
        val next = CardNewsRepository.cardNewsList.getOrNull(currentIndex + 1)

        if (next != null) {
            currentIndex++
            pendingOpenDetail = false
            val activity = activity as? NewsDetailActivity ?: return
            next.newsId
            next.showTitle
            // The activity fields are set before reloadNews so the reload works on the next card.
            activity.news = next
            activity.autoId = next.id
            activity.newsId = next.newsId
            activity.reloadNews()
        }
    }

    companion object {
        const val START_INDEX = 0

        @JvmStatic
        fun updatePageControls(fragment: CardNewsContentFragment) {
            val pageIndex = fragment.binding?.pager?.currentItem ?: START_INDEX

            // Shows a 1-based counter; page index 0 with four photos gives "1/4".
            fragment.binding?.name?.text =
                "${pageIndex + 1}" + "/" + "${fragment.imageAdapter.photos.size}"

            fragment.binding?.message?.setText(StringRes.App_KR_CardNews1)
            // The previous button is disabled on the first photo.
            fragment.binding?.message?.isEnabled = pageIndex > 0

            // With no photos the last index is -1, so this never matches and the else branch
            // enables the button.
            if (pageIndex == fragment.imageAdapter.photos.size - 1) {
                fragment.binding?.follow?.setText(StringRes.App_KR_CardNews3)

                if (fragment.isDirectMode) {
                    fragment.binding?.follow?.isEnabled = false
                } else {
                    // The button is disabled only for the last card in the list when the
                    // repository reports no more. With five cards, currentIndex 4 and hasMore
                    // false, it is disabled; with hasMore true, it stays enabled.
                    val isLast = fragment.currentIndex == CardNewsRepository.cardNewsList.size - 1
                        && !CardNewsRepository.hasMore
                    fragment.binding?.follow?.isEnabled = !isLast
                }
            } else {
                // Before the last photo the button always shows the CardNews2 text and stays
                // enabled, in either mode.
                fragment.binding?.follow?.setText(StringRes.App_KR_CardNews2)
                fragment.binding?.follow?.isEnabled = true
            }
        }
    }
}
