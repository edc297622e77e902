/*
 * Supplies the adapter, view model, empty-state text and empty-state icon to the base list
 * fragment, and updateList replaces the adapter's award list with the models it receives.
 */
package com.telrenia.android.localnews.ui.task.reading.exchange

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapter.ReadingAwardAdapter
import com.telrenia.android.localnews.model.reading.ReadingAwardBean
import com.telrenia.android.localnews.ui.base.BaseListFragment
import app.news.view.BasePagingViewModel
import app.resource.DrawableIds
import app.resource.StringRes
import viewmodel.ExchangeReadingViewModel

class ExchangeReadingFragment : BaseListFragment<ReadingAwardBean, ReadingAwardAdapter, ExchangeReadingViewModel>() {
    override fun getEmptyStyle(): Int = StringRes.App_Tasks38

    override fun getEmptyIcon(): Int = DrawableIds.commerce_no

    override fun createAdapter(): ReadingAwardAdapter =
        ReadingAwardAdapter()

    /**
     * A provider scoped to this fragment returns the same view model instance while the fragment's
     * owner lives.
     */
    override fun createViewModel(): ExchangeReadingViewModel =
        ViewModelProvider(this)[ExchangeReadingViewModel::class.java]

    override fun updateList(models: List<ReadingAwardBean>) {
        (adapter as ReadingAwardAdapter?)?.apply {
            awards.clear()
            awards.addAll(models)
            notifyDataSetChanged()
        }
    }
}
