/*
 * Shows one news item in the detail screen of a NewsDetailActivity. initView reads a font setting
 * from MMKV, binds the activity's presentingNews into firstView, and calls showContent.
 * showContent reveals a loading MotionLayout, hides the VIP views for VIP users and starts
 * LoadNewsContentCoroutine on the IO dispatcher. initData wires the VIP button and subscribes to
 * follow and font-change events. A ListAdapter renders timeline rows, each with its own click
 * handler.
 */
package com.telrenia.android.localnews.ui.news.detail

import app.api.UserManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callbacks2.ActionDispatcher
import callbacks.EventActionDispatcher
import app.callbacks2.ViewEventHandler
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.network.rsp.TimeLineNews
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.tencent.mmkv.MMKV
import app.ui.binding.ItemTimelineNewsBinding
import app.ui.binding.NewsDetailBinding
import app.ui.binding.actionVip
import app.ui.binding.firstView
import app.ui.binding.ivCover
import app.ui.binding.list
import app.ui.binding.stubError
import app.ui.binding.stubLoading
import app.ui.binding.RefreshFeedbackBinding
import viewmodel.events.EventViewModelProvider
import app.newsdetail.ClickActionHandler
import app.localnews.widget.PlaceholderDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.newsdetail.MotionStateListener
import app.newsdetail.TimeLineInflateListener
import app.newsdetail.ClickActionHandler as TimeLineItemClickHandler
import tasks.ViewRunnable
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener

class NewsTimeLineContentFragment : BaseBindingFragment<ViewBinding>() {
    
    var isLoaded2 = false
    /**
     * This is built with the fragment, so initView attaches this one instance to the list.
     */
    val adapter = TimeLineAdapter(NewsDiffCallback())
    var presenter: RefreshFeedbackBinding? = null
    /**
     * This holds the view inflated from stubLoading. A ViewStub can inflate only once, so only the
     * first showContent inflates it and later calls just make it visible.
     */
    var motionContent: View? = null
    
    override fun createBinding(): ViewBinding = NewsDetailBinding.inflate(layoutInflater)
    
    override fun initView() {
        // This reads the stored font value, passing 2 as the fallback. If the read throws, 2 is
        // used instead, so the value is always set.
        val newsTextFontFace = try {
            MMKV.l().f(
                2,
                "news_content_font_gear"
            )
        } catch (e: Exception) {
            e.toString()
            2
        }
        
        (binding as NewsDetailBinding?)?.apply {
            
            list.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // The fragment is named explicitly because inside list.apply a bare adapter means
                // the RecyclerView's own property.
                adapter = this@NewsTimeLineContentFragment.adapter
            }
            
            (binding as NewsDetailBinding?)?.stubError?.setOnInflateListener(TimeLineInflateListener(this@NewsTimeLineContentFragment))
            
            (activity as? NewsDetailActivity)?.let { detailActivity ->
                detailActivity.presentingNews?.apply {
                    // 新闻主体和插图的字体大小，跟随全局
                    val onAttributedClick =
                        ClickActionHandler(detailActivity, 3)
                    firstView.bindNews(
                        this,
                        newsTextFontFace,
                        true,
                        onAttributedClick
                    )
                    // This is reached only when the activity is a NewsDetailActivity with a
                    // non-null presentingNews. Otherwise initView starts no loading view and no
                    // coroutine.
                    showContent()
                }
            }
        }
    }
    
    override fun initData() {
        (binding as NewsDetailBinding?)?.apply {
            actionVip.setDebouncedClickListener(ActionDispatcher(this@NewsTimeLineContentFragment, 14))
        }
        val followEventHandler = ViewEventHandler(this@NewsTimeLineContentFragment, 12)
        // Each subscription is keyed by the event class name and gets Lifecycle.State.CREATED and
        // Dispatchers.Main.immediate. If getEventViewModel returns null, that observer is simply
        // not registered.
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this@NewsTimeLineContentFragment,
                FollowEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                followEventHandler
            )
        val fontsizeEventHandler = EventActionDispatcher(this@NewsTimeLineContentFragment, 13)
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this@NewsTimeLineContentFragment,
                NewsFontChangeEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                fontsizeEventHandler
            )
    }
    
    fun showContent() {
        (binding as NewsDetailBinding?)?.run {
            if (this@NewsTimeLineContentFragment.motionContent == null) {
                this@NewsTimeLineContentFragment.motionContent = stubLoading.inflate()
            } else {
                this@NewsTimeLineContentFragment.motionContent?.setVisibility(View.VISIBLE)
            }
            this@NewsTimeLineContentFragment.motionContent?.also {
                (it as? MotionLayout)?.apply {
                    // The runnable is posted, not run at once, so ViewRunnable runs from the
                    // view's message queue after this call returns.
                    post(ViewRunnable(this, 1))
                    // A new listener is set on every showContent call and replaces the earlier
                    // one.
                    setTransitionListener(MotionStateListener())
                }
            }
        }
        // This is read once, so hiding the views and the coroutine's loading use the same VIP
        // state.
        val isVip = UserManager.isVip()
        
        (binding as NewsDetailBinding?)?.run {
            // For non-VIP users these views are left as they are and are not set back to visible.
            if (isVip) {
                this.ivCover.visibility = View.GONE
                this.actionVip.visibility = View.GONE
            }
            (activity as? NewsDetailActivity)?.apply {
                // This keeps the load from starting when the activity is already finishing or
                // destroyed.
                if (!isFinishing && !isDestroyed) {
                    
                    presentingNews?.also { news ->
                        lifecycleScope.launch(
                            Dispatchers.IO + NewsCoroutines.exceptionHandler,
                            block = LoadNewsContentCoroutine(news, this@apply, this@NewsTimeLineContentFragment, isVip, this@run)
                        )
                        
                    }
                }
                
            }
        }
    }
    
    /**
     * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame reports as equal. Here
     * the first check uses TimeLineNews equality and the second compares only newsId.
     */
    class NewsDiffCallback : DiffUtil.ItemCallback<TimeLineNews>() {
        override fun areItemsTheSame(oldItem: TimeLineNews, newItem: TimeLineNews): Boolean {
            return oldItem == newItem
        }
        
        override fun areContentsTheSame(oldItem: TimeLineNews, newItem: TimeLineNews): Boolean {
            return oldItem.newsId == newItem.newsId
        }
    }
    
    inner class TimeLineAdapter(diffCallback: DiffUtil.ItemCallback<TimeLineNews>) :
        ListAdapter<TimeLineNews, RecyclerView.ViewHolder>(diffCallback) {

        inner class TimeLineViewHolder(val binding: ItemTimelineNewsBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return TimeLineViewHolder(
                ItemTimelineNewsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = (holder as TimeLineViewHolder)
            val timeLine = getItem(position)!!
            val isFirst = position == 0
            val binding = vh.binding
            // The first item has no line above its dot
            if (isFirst) {
                // Both branches set the visibility because holders are recycled. A holder last
                // bound at position 0 and reused at position 3 would otherwise keep its top line
                // hidden.
                binding.topLine.visibility = View.GONE
            } else {
                binding.topLine.visibility = View.VISIBLE
            }
            Glide.with(binding.ivNewsImage.context).load(timeLine.img)
                // (context, 0, 0, 0, 30) stood for the default-argument call: every default.
                .placeholder(
                    PlaceholderDrawable(binding.ivNewsImage.context)
                )
                .into(binding.ivNewsImage)
            binding.tvNewsTitle.text = timeLine.title
            binding.tvNewsSourceTime.text = timeLine.formattedPublishTime
            // A new handler is made on each bind with the holder and the current item, so a
            // rebound row never keeps an old item's click.
            binding.root.setDebouncedClickListener(
                TimeLineItemClickHandler(0, vh, timeLine)
            )
        }
        
    }
}
