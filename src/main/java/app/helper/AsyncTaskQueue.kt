/*
 * Takes one of three unrelated roles chosen by the constructor, with kit recording which one, and
 * reuses the same four untyped fields for each role. The kind constructor sets up a queue that
 * executeNext drains one item at a time on a single-thread executor, keeping the item it started
 * in mAsyncTask. The masks constructor builds one path animation in mThreadPoolExecutor and one
 * opacity animation in mTaskQueue for each mask, at the same index. The weather constructor turns
 * the object into an ad listener that opens the given news item's detail page once, on the first
 * state change.
 */
package app.helper

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo

import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import app.adcallback.AdEventListener
import app.collection.ItemDeque
import app.jobs.BackgroundJob
import app.layers.MaskSpec
import app.newsdetail.NewsDetailLauncher as NewsNavigator
import app.tasks.BackgroundTask

class AsyncTaskQueue : AdEventListener {
    /**
     * kit decides how the untyped fields below are cast; executeNext treats 2 as BackgroundTask
     * and any other value as BackgroundJob.
     */
    @JvmField val kit: Int
    @JvmField val mTaskQueue: Any
    @JvmField var mAsyncTask: Any?
    @JvmField val mThreadPoolExecutor: Any

    constructor(kind: Int) {
        kit = kind
        when (kind) {
            3 -> {
                mTaskQueue = ArrayDeque<Any>()
                mAsyncTask = null
                val queue = LinkedBlockingQueue<Runnable>()
                // One core thread, one maximum thread and an unbounded queue make submitted tasks
                // run strictly one after another; the 1-second keep-alive only affects threads
                // above the core size, and there are none.
                mThreadPoolExecutor = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            else -> {
                mTaskQueue = ArrayDeque<Any>()
                mAsyncTask = null
                val queue = LinkedBlockingQueue<Runnable>()
                mThreadPoolExecutor = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
        }
    }

    constructor(masks: List<*>) {
        kit = 0
        mAsyncTask = masks
        // Both lists are sized to masks, and entry i of each belongs to masks[i]; for example, two
        // masks give two path animations and two opacity animations.
        mThreadPoolExecutor = ArrayList<Any?>(masks.size)
        mTaskQueue = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            @Suppress("UNCHECKED_CAST")
            val animations = mThreadPoolExecutor as ArrayList<Any?>
            val path = (masks[i] as MaskSpec).path
            @Suppress("UNCHECKED_CAST")
            animations.add(PathAnimation(path.keyframes as List<Nothing>))
            val opacity = (masks[i] as MaskSpec).opacity
            @Suppress("UNCHECKED_CAST")
            (mTaskQueue as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    constructor(shown: Ref.BooleanRef, activity: WeatherDetailActivity, news: Any?) {
        kit = 1
        // The caller holds the same BooleanRef, so both sides can see that the detail page has
        // already been opened.
        mThreadPoolExecutor = shown
        mTaskQueue = activity
        mAsyncTask = news
    }

    fun executeNext() {
        when (kit) {
            2 -> {
                // poll returns null on an empty queue, so mAsyncTask is cleared and nothing runs
                // until more work is queued.
                val task = (mTaskQueue as ArrayDeque<*>).poll() as BackgroundTask?
                mAsyncTask = task
                task?.executeOnExecutor(mThreadPoolExecutor as ThreadPoolExecutor)
            }
            else -> {
                val task = (mTaskQueue as ArrayDeque<*>).poll() as BackgroundJob?
                mAsyncTask = task
                task?.executeOnExecutor(mThreadPoolExecutor as ThreadPoolExecutor)
            }
        }
    }

    override fun onAdShow(info: OptAdInfo) {
    }

    override fun onAdPrepare() {
    }

    override fun onAdClick(groupId: Double, p: Int) {
    }

    override fun onAdReward(info: OptAdInfo, p: Int) {
    }

    override fun onAdStateChanged(z: Boolean) {
        val shown = mThreadPoolExecutor as Ref.BooleanRef
        // Repeated state changes open the detail page only once, because the flag is set after
        // navigation at the end of this block.
        if (!shown.element) {
            val activity = mTaskQueue as WeatherDetailActivity
            // A true state sets weatherIndex to 1 before the detail page opens.
            if (z) {
                activity.weatherIndex = 1
            }
            val detailStack: ItemDeque<WeakReference<NewsDetailActivity>> = NewsNavigator.detailActivities
            val news = mAsyncTask as News
            // History news is reported with act "historyToday" and any other news with "foryou".
            val act = if (news.isHistoryNews) "historyToday" else "foryou"
            val params = NewsNavigator.NewsDetailParams()
            params.autoId = news.id
            params.newsId = news.newsId
            params.eventFrom = "Weather"
            params.act = act
            params.recommendSource = 2
            NewsNavigator.startNewsDetail(activity, params)
            shown.element = true
        }
    }
}
