/*
 * Feeds exchange records into the list machinery of BaseListFragment. The fragment supplies the
 * empty-state icon and text, an ExchangeRecordAdapter and a ViewModel scoped to this fragment, and
 * it copies each list the base class delivers into that adapter.
 */
package com.telrenia.android.localnews.ui.task.exchange

import adapter.ExchangeRecordAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.network.rsp.ExchangeRecord
import com.telrenia.android.localnews.ui.base.BaseListFragment
import app.news.view.BasePagingViewModel
import ui.task.exchange.ExchangePointViewModel
import app.resource.DrawableIds
import app.resource.StringRes

class ExchangePointsFragment : BaseListFragment<ExchangeRecord, ExchangeRecordAdapter, ExchangePointViewModel>() {
    override fun getEmptyIcon(): Int {
        return DrawableIds.commerce_no
    }

    override fun getEmptyStyle(): Int {
        return StringRes.App_Tasks38
    }

    override fun createAdapter(): ExchangeRecordAdapter {
        return ExchangeRecordAdapter()
    }

    override fun createViewModel(): ExchangePointViewModel {
        return ViewModelProvider(this)[ExchangePointViewModel::class.java]
    }

    override fun updateList(models: List<ExchangeRecord>) {
        // With no adapter yet there is nowhere to show rows, so the list is dropped.
        val ad = adapter ?: return
        (ad as ExchangeRecordAdapter).run {
            // The adapter's list is replaced rather than appended to, so models must be the whole
            // list. An empty list clears it, and notifyDataSetChanged redraws every row.
            records.clear()
            records.addAll(models)
            notifyDataSetChanged()
        }
    }
}
