/*
 * Paged list of NewsMediaV2 items for one top category, built on BaseListFragment. initView reads
 * the category id from the arguments and hands it to MediaViewModel. initData subscribes to follow
 * events so rows elsewhere-followed update in place. The adapter gets a click handler and a reply
 * handler. updateList replaces the adapter's whole list and redraws every row.
 */
package com.telrenia.android.localnews.ui.settings.discovery

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapter.MediaAdapter
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.base.BaseListFragment
import app.comment.ReplyActionHandler
import app.decor.DividerDecoration
import discovery.MediaClickHandler
import discovery.MediaViewModel
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.news.home.FollowViewModel
import app.news.home.NewsActionHandler
import kotlinx.coroutines.Dispatchers
import app.news.view.BasePagingViewModel
import com.telrenia.android.localnews.R
import app.util2.dpToPx

class MediaFragment : BaseListFragment<NewsMediaV2, MediaAdapter, MediaViewModel>() {

    companion object {
        const val ARG_CATEGORY = "arg_category"
    }

    /**
     * Scoped to the host activity, so every fragment of that activity shares one instance.
     */
    val viewModel2: FollowViewModel by activityViewModels()

    override fun initView() {
        super.initView()
        // Bundle.getInt also gives 0 when the key is absent, so a fragment created without
        // arguments shows category 0.
        val category = arguments?.getInt(ARG_CATEGORY) ?: 0
        (viewModel as MediaViewModel?)?.topCategoryId = category
    }

    override fun initData() {
        super.initData()

        // Follow changes elsewhere update the matching item; ignored if the adapter is not a
        // MediaAdapter.
        // (app.news.home.NewsActionHandler's kind for this screen: the row with the event's media
        // gets its follow state.)
        val onFollow: (FollowEvent) -> Unit = {
            NewsActionHandler(this, 7)(it)
        }
        // Main.immediate runs the handler at once when the event already arrives on the main
        // thread, instead of posting it.
        val dispatcher = Dispatchers.Main.immediate
        val minState = Lifecycle.State.CREATED
        // Follow events are delivered while the fragment is at least CREATED
        val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
        if (eventViewModel != null) {
            // Events are matched by the event class's fully qualified name.
            val name = FollowEvent::class.java.name
            // The observer is tied to this fragment's lifecycle, so it goes away when the fragment
            // is destroyed.
            eventViewModel.observeEvent(this, name, minState, dispatcher, false, onFollow)
        }
    }

    override fun getBackgroundColor(): Int =
        R.color.c1

    override fun getItemDecoration(): RecyclerView.ItemDecoration =
        DividerDecoration(
            requireContext(),
            1,
            ContextCompat.getColor(requireContext(), R.color.c3)
        ).apply {
            // 16dp is converted to pixels once, when the decoration is created.
            leftInset = 16f.dpToPx().toInt()
            // Accepting every position draws a divider under each item.
            itemFilter = object : DividerDecoration.ItemFilter {
                override fun accepts(position: Int): Boolean {
                    return true
                }
            }
        }

    override fun createAdapter(): MediaAdapter =
        MediaAdapter(
            MediaClickHandler(this),
            ReplyActionHandler(this, 1)
        )

    /**
     * Scoped to this fragment, so each category's MediaFragment keeps its own view model and
     * paging state.
     */
    override fun createViewModel(): MediaViewModel =
        ViewModelProvider(this).get(MediaViewModel::class.java)

    override fun updateList(modelList: List<NewsMediaV2>) {
        (adapter as MediaAdapter?)?.apply {
            // Clearing before addAll makes the adapter hold exactly the new page list, with no
            // leftovers. With no adapter, nothing changes and no redraw happens.
            mediaList.clear()
            mediaList.addAll(modelList)
        }?.notifyDataSetChanged()
    }
}
