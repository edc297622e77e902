/*
 * Loads a news item's timeline page and shows it in the detail fragment's list. run collects the
 * request flow, passing failures to launchStubView and a page to fetchTimeLinePage, which trims
 * the page and switches to the main thread for updateTimeLineList. On refresh the list view is
 * moved out of its container into the scroller once, guarded by the fragment's isLoaded2 flag.
 * Otherwise the container is only made visible. Both paths hide the presenter root and the motion
 * content before the list goes to the fragment's adapter.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ImmersiveReadRepository
import app.callbacks3.ClickDispatcher2
import app.newsdetail.NewsIdRequest
import app.api.NewsApi
import app.ui.binding.NewsDetailBinding
import app.ui.binding.timeLineContent
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.CoroutineScope
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.TimeLineNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.collectFlow as collectWith
import app.network.requestFlow

/**
 * Because it implements suspend (CoroutineScope) -> Unit, an instance can be passed wherever a
 * suspending block over a scope is expected; the scope argument itself is never read.
 */
class LoadNewsContentCoroutine(
    private val news: News,
    private val fragmentManager: FragmentActivity,
    private val fragment: NewsTimeLineContentFragment,
    private val refresh: Boolean,
    private val binding: NewsDetailBinding,
) : suspend (CoroutineScope) -> Unit {

    /** The fragment launches it as its load's block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The timeline request is NewsIdRequest kind 0; a failed one shows the error stub, as
        // ClickDispatcher2 kind 1 (LaunchStubViewCoroutine) does.
        ImmersiveReadRepository.collectWith(
            ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<PageResponse<TimeLineNews>>>(
                NewsIdRequest(news, 0)
            ),
            showStubView,
            fetchTimeLinePage
        )
    }

    private val showStubView: suspend (Throwable) -> Unit = { launchStubView(fragment) }

    /**
     * A null list becomes empty. When not refreshing, the first two items are dropped, so a page
     * of 10 yields 8 and a page of 1 or 2 yields nothing.
     */
    private val fetchTimeLinePage: suspend PageResponse<TimeLineNews>.() -> Unit = {
        val list =
            if (refresh) list.orEmpty()
            else list.orEmpty().drop(2)

        withContext(Dispatchers.Main) {
            // Views and the adapter are touched here, so the update runs on Main.
            updateTimeLineList(list)
        }
    }

    private fun updateTimeLineList(list: List<TimeLineNews>) {
        val presenter = fragment.presenter
        presenter?.root?.visibility = View.GONE
        fragment.motionContent?.visibility = View.GONE

        if (refresh) {
            try {
                val contentLayout = binding.timeLineContent
                // The move is tried at most once per fragment, because isLoaded2 is set even when
                // the first child is not a RecyclerView.
                if (contentLayout.childCount != 0 && !fragment.isLoaded2) {
                    val id = contentLayout.getChildAt(0)
                    // Move the list out of its container straight into the scroller
                    if (id is RecyclerView) {
                        contentLayout.removeView(id)
                        val scroller = binding.scroller
                        scroller.removeView(contentLayout)
                        // Only width and height are copied into the scroller's own params type;
                        // margins and other fields of the old params are lost.
                        val ll: ConsecutiveScrollerLayout.LayoutParams =
                            ConsecutiveScrollerLayout.LayoutParams(
                                id.layoutParams.width, id.layoutParams
                                    .height
                            )
                        id.layoutParams = ll
                        scroller.addView(id)
                    }
                    fragment.isLoaded2 = true
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            binding.timeLineContent.visibility = View.VISIBLE
        }

        fragment.adapter.submitList(list)
    }

    suspend fun launchStubView(fragment: NewsTimeLineContentFragment) {
        withContext(Dispatchers.Main) {
            (fragment.binding as NewsDetailBinding?)?.let {
                val presenter1 = fragment.presenter
                // Nothing is shown if the binding is null; the stub is inflated only when there is
                // no presenter, otherwise the existing presenter root is made visible.
                if (presenter1 == null) {
                    it.stubOne.inflate()
                } else {
                    presenter1.root?.visibility = View.VISIBLE
                }
            }
        }
    }
}
