/*
 * Shows a three-column grid of news videos with pull-to-refresh, and switches the screen between
 * the list, a loading view and a no-network view. Subclasses supply loadData, refreshData,
 * initAdapter and onVideoClick. The first load runs on the first onResume, and swipe-to-refresh
 * calls refreshData. Two event observers act on the shared adapter: a network change retries only
 * while the list is empty, and a BlockMediaEvent rebuilds the items without that media's videos.
 * The inner adapter holds the NewsModel items, a read mode that shows check icons, and the index
 * of one selected row.
 */
package com.telrenia.android.localnews.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.me.favor.FavorVideoFragment
import com.telrenia.android.localnews.ui.news.media.MediaVideoFragment
import app.ui.binding.FragmentNewsListBinding as RefreshListBinding2
import app.ui.binding.VideoItemBinding
import viewmodel.events.EventViewModelProvider
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.news.view.ItemClickAction
import app.news.view.FavorLongClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.VideoListScrollListener
import news.list.ReadMode
import app.localnews.widget.EmptyView
import app.localnews.widget.GridSpacingItemDecoration
import app.localnews.widget.NoNetworkView
import app.localnews.widget.PlaceholderDrawable

abstract class NewsVideoListFragment : BaseBindingFragment<RefreshListBinding2>() {

    var favorNewsDialog: FavorNewsDialogFragment? = null
    /**
     * Created by the first showErrorView and reused after that; null until an error has been
     * shown.
     */
    var errorView: NoNetworkView? = null
    /**
     * Created by the first showLoading; later calls only hide or show it again.
     */
    var loadingView: EmptyView? = null
    /**
     * Set after the first load in onResume so that later resumes don't fetch again.
     */
    var hasLoaded = false
    /**
     * Replaced in onCreate by the "from" argument; it stays "MediaHome" when the argument is
     * missing.
     */
    var from = "MediaHome"
    var adapter = NewsVideoAdapter()
    /**
     * Redraws every row from the adapter's current items without changing them.
     */
    val loginSuccessCallback: () -> Unit = {
        adapter.notifyDataSetChanged()
    }
    /**
     * Built on first access, which is in initView, and given this fragment.
     */
    val scrollListener by lazy {
        VideoListScrollListener(this)
    }

    abstract fun refreshData()

    abstract fun loadData()

    /**
     * The retry of an empty or failed list (the error view's retry and a network that comes back):
     * the first page is loaded again. No subclass sets its own.
     */
    open fun retryInit() {
        loadData()
    }

    abstract fun onVideoClick(news: News)

    abstract fun initAdapter()

    final override fun createBinding(): RefreshListBinding2 {
        return RefreshListBinding2.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.apply {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c5
                )
            )
            // The spinner shows from the start; nothing in this class turns it off again.
            swipeRefresh.isRefreshing = true
            swipeRefresh.setOnRefreshListener {
                refreshData()
            }
            newsList.animation = null
            newsList.layoutManager = GridLayoutManager(requireContext(), 3)
            // One dp in pixels, cut down to an Int for the spacing; for example, 2.75 px becomes
            // 2.
            val dividerSize = 1.dpToPx()
            newsList.addItemDecoration(GridSpacingItemDecoration(3, dividerSize.toInt()))
            newsList.adapter = adapter
            newsList.addOnScrollListener(scrollListener)
        }
    }

    override fun initListener() {
        initAdapter()
        // Both observers are bound to this fragment from CREATED on and deliver on the main
        // thread. A network change reloads only a list that is still empty; a list that already
        // has rows is kept.
        EventViewModelProvider.eventViewModel?.observe(
            this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) {
            if (adapter.items.isEmpty()) {
                retryInit()
            }
        }
        EventViewModelProvider.eventViewModel?.observe(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event ->
            val mData = event as BlockMediaEvent
            // onBlockMedia is a suspend function, so it runs in lifecycleScope and is cancelled
            // with the fragment's lifecycle.
            lifecycleScope.launch { onBlockMedia(mData) }
        }
    }

    /** Drops the blocked media's videos (the BlockMediaEvent observer runs this). */
    suspend fun onBlockMedia(mData: BlockMediaEvent) {
        // The media's own video page is left as it is; every other list is filtered.
        when (val fragment = this@NewsVideoListFragment) {
            is MediaVideoFragment -> {}
            else -> {
                // Keep everything except the videos of the blocked media
                val preData = ArrayList<NewsModel>()
                // Iterates over a copy, so setData can clear items later; the mapIndexed results
                // are thrown away and only preData counts. For example, [A of media 5, B of media
                // 7, a non-video item] with mediaId 5 leaves [B, the non-video item].
                fragment.adapter.items.toMutableList().mapIndexed { _, newsModel ->
                    when (newsModel) {
                        is NewsModel.CommonNewsItem -> {
                            if (mData.mediaId != newsModel.news.mediaId) {
                                preData.add(newsModel)
                            } else Unit
                        }
                        else -> preData.add(newsModel)
                    }
                }
                // Replaces all items and redraws the whole list, even when nothing was removed.
                fragment.adapter.setData(preData)
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            from = it.getString("from", "MediaHome")
        }
    }

    /**
     * A fragment that is created but never resumed doesn't fetch. hasLoaded is set once loadData
     * returns, not when its data arrives.
     */
    override fun onResume() {
        super.onResume()
        if (!hasLoaded) {
            loadData()
            hasLoaded = true
        }
    }

    /**
     * Hides the list and the error view and shows the scroll area with the loading view. The block
     * configures the view only when it is first created; later calls ignore the block and only
     * make the existing view visible. The height is copied from swipeRefresh, which is 0 before
     * the layout has been measured.
     */
    fun showLoading(block: (EmptyView.() -> Unit)? = null): EmptyView? {
        errorView?.visibility = View.GONE
        binding?.apply {
            newsList.visibility = View.GONE
            scroll.visibility = View.VISIBLE
        }
        if (loadingView == null) {
            loadingView = EmptyView(requireActivity())
            block?.invoke(loadingView!!)
            binding?.apply {
                loadingView?.let {
                    it.attachTo(content)
                    it.layoutParams.height = swipeRefresh.height
                }
            }
        } else {
            loadingView!!.visibility = View.VISIBLE
        }
        return loadingView
    }

    /**
     * The list and scroll area are switched only on the first call; after that, only the loading
     * and error views are toggled. The retry listener is set again on every call and runs
     * retryInit.
     */
    fun showErrorView() {
        if (errorView == null) {
            errorView = NoNetworkView(requireContext())
            errorView?.attachTo(binding?.root)
            binding?.newsList?.visibility = View.GONE
            binding?.scroll?.visibility = View.VISIBLE
        }
        errorView?.setRetryListener {
            retryInit()
        }
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    /**
     * The reverse of both show methods: the list becomes visible and the scroll area that holds
     * the other views is hidden.
     */
    fun showContent() {
        errorView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        binding?.newsList?.visibility = View.VISIBLE
        binding?.scroll?.visibility = View.GONE
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    open fun onItemClick(news: News?) {

    }

    open inner class NewsVideoAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = arrayListOf<NewsModel>()
        /**
         * NORMAL_MODE hides the check icons; any other mode shows them as checked or unchecked
         * from each item's select flag.
         */
        var mode = ReadMode.NORMAL_MODE
        /**
         * -1 means that no row is selected.
         */
        var selectedPosition = -1

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<NewsModel>) {
            items.apply {
                clear()
                addAll(data)
            }
            notifyDataSetChanged()
        }

        /**
         * When a different row is chosen, the old row's select flag is cleared and an un-select
         * payload redraws only its icon. For example, with 2 selected, selectItem(5) clears row 2
         * and stores 5; selectItem(2) while 2 is selected only stores 2. An old index past the end
         * of a shorter list throws inside runCatching, and the error is dropped.
         */
        fun selectItem(position: Int) {
            if (selectedPosition != -1 && selectedPosition != position) {
                runCatching {
                    items[selectedPosition].takeIf { it is NewsModel.CommonNewsItem }
                        ?.run {
                            (this as NewsModel.CommonNewsItem).select = false
                        }
                    notifyItemChanged(selectedPosition, "pay_load_un_select")
                }.onFailure {
                    it.message
                }
            }
            selectedPosition = position
        }

        final override fun getItemCount(): Int {
            return items.size
        }

        final override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // A partial update with the un-select payload only changes the icon of a
            // CommonNewsItem and returns. Any other payload or item type goes on to the full bind.
            if (payloads.isNotEmpty() && payloads[0] is String) {
                val payLoad = payloads[0] as String
                if (payLoad == "pay_load_un_select") {
                    // Only reset the check icon of a previously selected item
                    items[position].takeIf { it is NewsModel.CommonNewsItem }?.run {
                        (holder as NewsViewHolder).binding.ivCheck.setImageResource(R.drawable.read_adopt)
                        return
                    }
                }
            }
            // The base payload overload calls the two-argument onBindViewHolder, which does a full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // The adapter has a single view type, so every row is a NewsViewHolder.
            return NewsViewHolder(
                VideoItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NewsViewHolder) {
                val model = items[position]
                // Reads mode once, so the whole bind uses the same value.
                val mode = mode
                when (model) {
                    is NewsModel.CommonNewsItem -> {
                        val news = model.news
                        holder.binding.apply {
                            when (mode) {
                                ReadMode.NORMAL_MODE -> {
                                    ivCheck.visibility = View.GONE
                                }
                                else -> {
                                    ivCheck.visibility = View.VISIBLE
                                    if (model.select) {
                                        ivCheck.setImageResource(R.drawable.check_adopt)
                                    } else {
                                        ivCheck.setImageResource(R.drawable.read_adopt)
                                    }
                                }
                            }
                            titleText.text = news.title
                            // The count text shows formatLike from the news item.
                            viewCountText.text = news.formatLike
                            (Glide.with(coverImage).load(news.imgUrl)
                                .placeholder(PlaceholderDrawable(coverImage.context)) as RequestBuilder<*>)
                                .into(coverImage)
                            // A tap opens the video (onVideoClick) or, in a select mode, marks the row.
                            root.setDebouncedClickListener(ItemClickAction(mode, this@NewsVideoListFragment, news, model, holder, this@NewsVideoAdapter, position))
                            // Only the favorites list offers the long-press dialog, on the activity's
                            // fragment manager, where FavorVideoFragment listens for its result.
                            if (this@NewsVideoListFragment is FavorVideoFragment) {
                                root.setOnLongClickListener(FavorLongClickListener(this@NewsVideoListFragment, model))
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        /**
         * Keeps the item binding so the bind code can reach the row's views.
         */
        inner class NewsViewHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
