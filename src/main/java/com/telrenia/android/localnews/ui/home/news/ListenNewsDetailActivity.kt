/*
 * Shows the numbered list of news items for one listen broadcast and marks the row that the audio
 * service is playing. The broadcast is picked by the data id, day time, type and push flag in the
 * launching intent, and these extras are read lazily. bindEvents subscribes to network, block and
 * play-status events and starts a load. init sets the toolbar, titles the page and forces creation
 * of the player helper. refreshNewsList fetches through the repository in the lifecycle coroutine
 * scope, installs a fresh adapter when rows come back, then calls updatePlayStatus. That method
 * syncs the play button and rebinds rows against AudioService's shared static state.
 */
package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.R
import databinding.ActivityListenNewsDetailBinding
import databinding.ItemListenNewsDetailBinding
import dialog.ListenNewsDialog
import eventbus.EventBusProvider as AppEventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.ListenPlayerHelper
import repository.NewsRepository
import router.NewsRouter
import ui.BaseToolbarActivity
import app.util2.AnalyticsReporter as AnalyticsUtils
import app.util2.BlockUserHelper as BlockMediaUtils
import app.util2.DateUtils
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener as onSingleClick

/**
 * 播报详情
 */
class ListenNewsDetailActivity : BaseToolbarActivity<ActivityListenNewsDetailBinding>() {

    val tag = "ListenNewsDetailTag"

    /**
     * A missing extra falls back to an empty string, so the repository never receives null here.
     */
    private val dataId by lazy { intent.getStringExtra("INTENT_KEY_DATA_ID") ?: "" }

    /**
     * Held in seconds: every use multiplies it by 1000 before date formatting, and row matching
     * compares it raw with AudioService.playingDaytime.
     */
    private val daytime by lazy { intent.getLongExtra("INTENT_KEY_DAYTIME", 0L) }

    /**
     * In init, 1 selects the morning title and 2 the night title; any other value, including the
     * default 0, leaves tvTitle as inflated.
     */
    private val type by lazy { intent.getIntExtra("INTENT_KEY_TYPE", 0) }

    /**
     * start always sends false, so true can only arrive from other senders of this intent; it is
     * passed to the repository and picks the analytics "From" value.
     */
    private val fromPush by lazy { intent.getBooleanExtra("KEY_IS_FROM_PUSH", false) }

    /**
     * Created when the activity object is constructed, before onCreate, which is why it takes the
     * application context.
     */
    private val newsRepository = NewsRepository(NewsDb.getInstance(NewsApplication.getAppContext()))

    /**
     * Lazy so that binding exists when attach runs; init reads it to force creation. Every change
     * the helper reports reloads the whole list.
     */
    private val playerHelper by lazy {
        ListenPlayerHelper(this).also {
            it.attach(binding.root)
            it.setOnChangeListener {
                refreshNewsList()
            }
        }
    }

    /**
     * Stays unset until the first refresh coroutine assigns it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newsList: List<News>

    /**
     * All three observers are tied to this activity at the CREATED state and run on
     * Main.immediate; the final refreshNewsList performs the first load.
     */
    override fun bindEvents() {
        // Reload the list once the network is available again
        AppEventBusHolder.get()?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NetworkChangeEvent ->
            if (isNeedRefresh) {
                // The flag is cleared by the first network event either way, so at most one reload
                // follows per flag set, and only when that event reports the network available.
                isNeedRefresh = false
                if (event.isAvailable) {
                    refreshNewsList()
                }
            }
        }
        // Rebinding every row lets items that became blocked or unblocked switch between title and
        // struck-through placeholder.
        AppEventBusHolder.get()?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            binding.listListenNewsDetail.adapter?.notifyDataSetChanged()
        }
        AppEventBusHolder.get()?.observeEvent(
            this,
            ListenNewsPlayStatusEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ListenNewsPlayStatusEvent ->
            if (!isFinishing && !isDestroyed) {
                // Skipped once the activity is finishing or destroyed, so late play events do not
                // touch views of a dying page.
                updatePlayStatus()
            }
        }

        // The dialog's callback reloads the list.
        binding.rlTop.onSingleClick {
            ListenNewsDialog.show(this@ListenNewsDetailActivity) {
                refreshNewsList()
            }
        }

        refreshNewsList()
    }

    private fun refreshNewsList() {
        lifecycleScope.launch {
            // Each call launches its own coroutine; if calls overlap, whichever finishes last sets
            // newsList and the adapter.
            newsList = newsRepository.getListenNewsList(dataId, daytime, type, fromPush)

            // An empty result keeps any adapter installed earlier, so the old rows stay on screen.
            if (newsList.isNotEmpty()) {
                val adapter = NewsListAdapter(newsList)
                binding.listListenNewsDetail.adapter = adapter
            }

            // Runs whether or not rows came back, so the button still reflects the service state.
            updatePlayStatus()
        }
    }

    fun updatePlayStatus() {
        // Only when this page's broadcast is active is the loading view hidden and the rows
        // rebound; otherwise the button shows play and loading is left untouched.
        if (isPlayingCurrentNews()) {
            binding.loading.visibility = View.GONE
            val isPlaying = AudioService.isPlaying()
            if (isPlaying) {
                binding.ivPlay.setImageResource(R.drawable.icon_suspend)
            } else {
                binding.ivPlay.setImageResource(R.drawable.icon_play)
            }
            binding.listListenNewsDetail.adapter?.notifyDataSetChanged()
        } else {
            binding.ivPlay.setImageResource(R.drawable.icon_play)
        }
    }

    fun isPlayingCurrentNews(): Boolean {
        // Compares formatted dates, not raw seconds, so two timestamps that format to the same
        // date count as the same day.
        val isSameDay = DateUtils.formatDate(AudioService.playingDaytime * 1000) == DateUtils.formatDate(daytime * 1000)
        // All four must hold: service active, same date, same type, and a non-empty play list.
        return AudioService.isActive && isSameDay && AudioService.playingType == type && !AudioService.playList.isEmpty()
    }

    override fun init() {
        AnalyticsUtils.logEvent("ListenTopNews_List_Show", "From", if (fromPush) "Push" else "Other")

        setToolbarTitle(DateUtils.formatListenDate(applicationContext, daytime * 1000))

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // The player helper wires the play button once the page is made.
        playerHelper
        if (type == 1) {
            binding.tvTitle.setText(R.string.App_ListenMorning)
        } else if (type == 2) {
            binding.tvTitle.setText(R.string.App_ListenNight)
        }
    }

    override fun initBinding(root: ViewGroup): ActivityListenNewsDetailBinding {
        return ActivityListenNewsDetailBinding.inflate(layoutInflater, root, false)
    }

    /**
     * The click listener is set once per holder and reads news at click time, so it acts on
     * whichever item was last bound to this holder.
     */
    inner class NewsViewHolder(val binding: ItemListenNewsDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        var news: News? = null

        init {
            binding.root.onSingleClick {
                news?.let {
                    // Taps on blocked items do nothing.
                    if (!BlockMediaUtils.isBlocked(it)) {
                        NewsRouter.openNews(this@ListenNewsDetailActivity, "ListeningList", it, null)
                    }
                }
            }
        }
    }

    /**
     * Each non-empty load builds a new adapter around that load's list rather than updating this
     * one.
     */
    inner class NewsListAdapter(private val newsList: List<News>) :
        RecyclerView.Adapter<NewsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
            val binding = ItemListenNewsDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return NewsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
            val news: News = newsList[position]
            holder.news = news
            holder.binding.let {
                // Rows are numbered from 1, so position 0 shows "1".
                it.tvNum.text = (position + 1).toString()
                // Unlike isPlayingCurrentNews, this matches the raw daytime exactly and the
                // newsId, without checking type; e.g. both daytimes 1000 with equal newsId shows
                // the animation instead of the number.
                if (AudioService.isActive && AudioService.playingDaytime == daytime && AudioService.currentNews?.newsId == news.newsId) {
                    it.tvNum.visibility = View.GONE
                    it.playingLottie.visibility = View.VISIBLE
                    it.playingLottie.h()
                } else {
                    it.tvNum.visibility = View.VISIBLE
                    it.playingLottie.visibility = View.GONE
                    it.playingLottie.d()
                }

                // The first three rows each get their own colour; every later row shares the
                // fourth.
                when (position) {
                    0 -> {
                        it.tvNum.setTextColor(Color.parseColor("#F0483F"))
                    }
                    1 -> {
                        it.tvNum.setTextColor(Color.parseColor("#F47D49"))
                    }
                    2 -> {
                        it.tvNum.setTextColor(Color.parseColor("#FFC224"))
                    }
                    else -> {
                        it.tvNum.setTextColor(Color.parseColor("#00A7E6"))
                    }
                }
                it.ivNewsPhoto.loadNewsImage(null, null, news, null)

                // A blocked item shows the overlay and App_Comment_Hint struck through over its
                // full length, in colour t4, instead of its title.
                if (BlockMediaUtils.isBlocked(news)) {
                    it.background.visibility = View.VISIBLE
                    val spanString =
                        SpannableString(getString(R.string.App_Comment_Hint))
                    val deleteLine = StrikethroughSpan()
                    spanString.setSpan(deleteLine, 0, spanString.length, 0)
                    it.tvTitle.text = spanString
                    it.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            this@ListenNewsDetailActivity,
                            R.color.t4
                        )
                    )
                } else {
                    it.background.visibility = View.GONE
                    it.tvTitle.text = news.title
                    it.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            this@ListenNewsDetailActivity,
                            R.color.t1
                        )
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return newsList.size
        }
    }

    companion object {
        fun start(
            activity: Activity?,
            dataId: String,
            daytime: Long,
            type: Int
        ) {
            // A null activity makes this a no-op; the push flag is always sent as false.
            activity?.startActivity(
                Intent(
                    activity,
                    ListenNewsDetailActivity::class.java
                ).apply {
                    putExtra("INTENT_KEY_DATA_ID", dataId)
                    putExtra("INTENT_KEY_DAYTIME", daytime)
                    putExtra("INTENT_KEY_TYPE", type)
                    putExtra("KEY_IS_FROM_PUSH", false)
                }
            )
        }
    }
}
