/*
 * Loads one page of earthquake entries for the fragment, adds them to its accumulated items,
 * regroups all items by Tokyo calendar day and updates the list or the error and no-network views.
 * A refresh (isLoadPre) resets items, token and hasMore before fetching; otherwise the stored
 * token pages forward, and a false hasMore stops further requests. The request and grouping run on
 * the IO dispatcher, and the view work after it runs on the caller's context. Both the early
 * return and the normal end stop the swipe spinner, clear isPaused and clear the tracker's loading
 * flag.
 */
package app.earthquake

import adapter.NewsDbAction
import android.view.View
import app.ads.support.AdHelper
import app.api.ImmersiveReadRepository
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import net.NetworkUtils as NetworkManager
import ads3.AdManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.network.safeApiCall as request
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal suspend fun EarthquakeFragment.loadData(isLoadPre: Boolean) {
    exposureTracker?.apply {
        isLoading = true
    }

    // A refresh discards the accumulated entries and the paging token, so the request starts again
    // from the first page.
    if (isLoadPre) {
        items.clear()
        token = ""
        hasMore = true
    }

    // No further pages, so only the refresh state is reset and no request is made.
    if (!hasMore) {
        binding?.apply {
            if (swipeRefresh.isRefreshing) {
                swipeRefresh.isRefreshing = false
            }
        }
        isPaused = false
        exposureTracker?.apply {
            isLoading = false
        }
        return
    }

    // Yields grouped models, or an empty list when the body or its data is missing or the response
    // code is not OK.
    val loadedModels = withContext(Dispatchers.IO) {
        val resp = ImmersiveReadRepository.request { getJpEarthquakeList(hashMapOf<String, Any>("token" to token)) }
        val rsp = resp.body
        val data = rsp?.data()
        if (data != null && rsp?.isCodeOk() == true) {
            // The returned token is kept only when another page exists; otherwise later calls stop
            // at the hasMore check.
            if (data.hasNext()) {
                // 刷新Token
                hasMore = true
                token = data.token
            } else {
                hasMore = false
            }

            // 标记为新数据
            if (isLoadPre) {
                // On refresh only the first entry of the new page is flagged as new.
                data.list?.let { bean ->
                    bean.firstOrNull()?.isNew = true
                }
            }

            // items holds every page fetched since the last refresh, so the grouping below covers
            // all of them, not just this page.
            items.addAll(data.list ?: emptyList())

            // Model分组添加数据
            val groupMap = linkedMapOf<String, ArrayList<EarthquakeDetail>>()
            // Entries are keyed by their Tokyo date, and the linked map keeps groups in first-seen
            // order; for example, 23:30 UTC and 00:30 UTC on the next UTC day are 08:30 and 09:30
            // JST on the same day and share one group.
            items.forEach { beanItem ->
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).let { sdf ->
                    sdf.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
                    sdf.format(Date(beanItem.timeStamp))
                }

                // Appends to the day's group, or creates the group when the lookup returns null.
                groupMap[date]?.add(beanItem) ?: groupMap.put(date, arrayListOf(beanItem))
            }

            return@withContext groupMap.values.map {
                NewsModel.EarthquakeItem(it)
            }
        }
        emptyList()
    }
    val adapter = this.feedAdapter
    if (adapter != null) {
        if (NetworkManager.isNetworkAvailable(requireContext())) {
            // First load: render the models, or hide the list and show the error view when nothing
            // came back.
            if (adapter.currentList.isEmpty()) {
                if (loadedModels.isNotEmpty()) {
                    renderList(loadedModels)
                } else if (isAdded) {
                    emptyView?.visibility = View.GONE
                    // An existing error view is reused; an EmptyView is created, stored and
                    // attached only when none exists.
                    errorView?.run {
                        visibility = View.VISIBLE
                    } ?: EmptyView(requireContext()).also {
                        errorView = it
                        it.attachTo(binding?.rootView)
                    }
                    binding?.list?.visibility = View.GONE
                }
                EarthquakeFragment.postRefreshEndEvent(this)
            } else {
                // Since loadedModels regroups all accumulated entries, the submitted list covers
                // earlier pages too and replaces what is shown.
                if (loadedModels.isNotEmpty()) {
                    emptyView?.visibility = View.GONE
                    binding?.list?.visibility = View.VISIBLE
                    errorView?.visibility = View.GONE
                    // add ad
                    val items = ArrayList<NewsModel>().toMutableList()
                    val startPosition = items.size
                    AdManager.insertAdItems(
                        items as ArrayList<NewsModel>,
                        loadedModels,
                        startPosition,
                        "JP_Earthquake_First ",
                        "JP_Earthquake_followup_",
                        1,
                        3,
                        { NewsDbAction(6)(it) as NewsModel }
                    )
                    adapter.submitList(items)
                } else {
                    // Nothing new arrived: with more than one row the last row is rebound with a
                    // payload, for example position 4 of 5 rows.
                    val count = adapter.currentList.size
                    if (count > 1) {
                        adapter.notifyItemChanged(count - 1, "")
                    }
                }
            }
        } else {
            //无网络情况  如果adapter的list不为空 展示刷新完成状态
            if (adapter.currentList.isNotEmpty()) {
                emptyView?.visibility = View.GONE
                binding?.list?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE

                if (loadedModels.isEmpty()) {
                    val count = adapter.currentList.size
                    if (count > 1) {
                        adapter.notifyItemChanged(count - 1, "")
                    }
                }
            } else {
                // Offline and empty: the no-network view is created once and reused, and its retry
                // hides both overlays and reloads from the first page.
                if (loadedModels.isEmpty()) {
                    if (isAdded) {
                        if (emptyView == null) {
                            NoNetworkView(requireContext()).also {
                                emptyView = it
                                it.attachTo(binding?.rootView)
                            }
                            binding?.list?.visibility = View.GONE
                        }
                        emptyView?.setRetryListener {
                            emptyView?.visibility = View.GONE
                            errorView?.visibility = View.GONE
                            lifecycleScope.launch { loadData(true) }
                        }
                    }
                    errorView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                } else {
                    // Offline, yet models came back, so they are rendered.
                    renderList(loadedModels)
                }

                EarthquakeFragment.postRefreshEndEvent(this)
            }

        }
    }

    binding?.apply {
        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        }
    }
    isPaused = false
    exposureTracker?.apply {
        isLoading = false
    }
}
