/*
 * Shows a dialog-style screen with a ranking list for reading activities. Startup loads the
 * activity list and picks a selected activity, taking the id passed in the intent or else the
 * first entry. It then loads ranking data, which is cached per activity id and handed to
 * BindRankViewCoroutine for display. Each network call runs on the IO dispatcher behind a loading
 * dialog. A null response shows the no-network view in place of the content.
 */
package com.telrenia.android.localnews.ui.task.reading

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import app.ui.binding.HistoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ranking.AddDecorationRunnable2
import app.ranking.BindRankViewCoroutine
import app.ranking.FetchActivityDataCall
import app.ranking.FetchActivityListCall
import app.zalvevan.MultiScreenAction
import app.ranking.RankingListAdapter
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import app.localnews.widget.NoNetworkView
import java.util.ArrayList
import java.util.LinkedHashMap

class HistoryTaskRankingListActivity : BaseDialogActivity<HistoryBinding>() {
    private val loadingDialog by lazy { LoadingDialogFragment() }
    /**
     * A value of 0 means no id was passed, and the selection code treats it that way.
     */
    private val initialActivityId by lazy {
        intent.getLongExtra("activity_id", 0L)
    }
    /**
     * Cleared and refilled on every successful list load.
     */
    val activityList = ArrayList<ReadingActivityBean>()
    /**
     * Chosen only while null, so a selection survives later list reloads.
     */
    var selectedActivity: ReadingActivityBean? = null

    /** Set when the no-network view sends the user to the wireless settings. */
    var isRecreating = false

    // Ranking info already loaded, keyed by activity id
    private val activityInfoCache = LinkedHashMap<Long, ActivityInfoResp>()

    /** The no-network view over the list, with its retry (MultiScreenAction kind 2). */
    val emptyView = lazy { MultiScreenAction(this, 2).invoke() as NoNetworkView }

    val adapter by lazy {
        RankingListAdapter()
    }

    /**
     * A cache hit skips the network and the loading dialog. If no activity is selected, the key
     * falls back to 0L, so every unselected lookup shares one entry.
     */
    suspend fun loadActivityData() {
        val cachedInfo = activityInfoCache[selectedActivity?.activityId ?: 0L]
        if (cachedInfo != null) {
            lifecycleScope.launch { BindRankViewCoroutine(this@HistoryTaskRankingListActivity, cachedInfo).run() }
        } else {
            // The isShowing check avoids a second show when loads run back to back.
            if (!loadingDialog.isShowing()) loadingDialog.showDialog(supportFragmentManager)
            val apiResult = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                FetchActivityDataCall(this@HistoryTaskRankingListActivity).run()
            }
            // Dismissing with state loss allowed avoids failing if the activity's state was
            // already saved.
            if (loadingDialog.isShowing()) loadingDialog.dismissAllowingStateLoss()
            val activityInfoResp = apiResult.response?.data
            // A failed response is never cached, so the next call fetches again.
            if (activityInfoResp == null) {
                emptyView.value.visibility = View.VISIBLE
                binding.listView.visibility = View.GONE
                binding.llMe.visibility = View.GONE
            } else {
                activityInfoCache[selectedActivity?.activityId ?: 0L] = activityInfoResp
                lifecycleScope.launch { BindRankViewCoroutine(this@HistoryTaskRankingListActivity, activityInfoResp).run() }
            }
        }
    }

    suspend fun loadActivityList() {
        if (!loadingDialog.isShowing()) loadingDialog.showDialog(supportFragmentManager)
        val apiResult = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            FetchActivityListCall().run()
        }
        if (loadingDialog.isShowing()) loadingDialog.dismissAllowingStateLoss()
        val activityListResp = apiResult.response?.data
        if (activityListResp == null) {
            emptyView.value.visibility = View.VISIBLE
            // The list path hides nsv, while the data path hides listView.
            binding.nsv.visibility = View.GONE
            binding.llMe.visibility = View.GONE
        } else {
            emptyView.value.visibility = View.GONE
            binding.nsv.visibility = View.VISIBLE
            this.activityList.clear()
            // A null list becomes empty. With no entries, the selection stays null and the header
            // is left unchanged.
            this.activityList.addAll(activityListResp.activityList ?: emptyList())
            // For example, with id 42 in the intent, the entry with activityId 42 is selected. If
            // no entry matches, the first entry is selected instead.
            if (selectedActivity == null) {
                // Prefer the activity passed in, otherwise fall back to the first one
                if (initialActivityId != 0L) {
                    for (bean in this.activityList) {
                        if (bean?.activityId == initialActivityId) {
                            selectedActivity = bean
                            break
                        }
                    }
                }
                if (selectedActivity == null) {
                    selectedActivity = this.activityList.firstOrNull()
                }
            }
            updateActivityHeader()
        }
    }

    /**
     * Does nothing while no activity is selected.
     */
    fun updateActivityHeader() {
        selectedActivity?.run {
            binding.tvSelectActivityName.text = showActivityName
            binding.tvActivityTip.text = getString(R.string.App_EventList_Update, timezone)
        }
    }

    override fun createBinding(container: ViewGroup?): HistoryBinding {
        return HistoryBinding.inflate(
            layoutInflater,
            container,
            false
        )
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_EventList_EndList))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.llMe.also {
            // The runnable runs once, just before llMe is first drawn, and the listener then
            // removes itself.
            OneShotPreDrawListener.add(it, AddDecorationRunnable2(it, binding, this))
        }
        binding.listView.adapter = adapter
    }

    override fun initData() {
        // A tap reloads only the list. The existing selection is kept because it is no longer
        // null.
        binding.llSelectHistory.setDebouncedClickListener {
            lifecycleScope.launch {
                loadActivityList()
            }
        }
        // Both loads run in order in one coroutine, so selectedActivity is set before the data
        // load builds its cache key from it.
        lifecycleScope.launch {
            loadActivityList()
            loadActivityData()
        }
    }

    companion object {
        /** Read by the compiled Java callers (FragmentFactory, RankingPopupDismissListener) for class loading only. */
        const val EMPTY_INT = 0
    }
}
