/*
 * Shows bonus point entries through BaseListFragment. It provides the empty-state icon and text, a
 * BonusPointAdapter, and an ErrorCallbackHolder obtained from a ViewModelProvider on this
 * fragment, so the holder lives as long as the fragment. Each delivered list is pushed into the
 * adapter.
 */
package com.telrenia.android.localnews.ui.task.points

import adapter.BonusPointAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import bonus.ErrorCallbackHolder
import com.telrenia.android.localnews.network.rsp.BonusPoint
import com.telrenia.android.localnews.ui.base.BaseListFragment
import app.news.view.BasePagingViewModel
import app.resource.DrawableIds
import app.resource.StringRes

class BonusPointsFragment : BaseListFragment<BonusPoint, BonusPointAdapter, ErrorCallbackHolder>() {
    override fun getEmptyIcon(): Int {
        return DrawableIds.coins_no
    }

    override fun getEmptyStyle(): Int {
        return StringRes.App_Tasks39
    }

    override fun createAdapter(): BonusPointAdapter {
        return BonusPointAdapter()
    }

    override fun createViewModel(): ErrorCallbackHolder {
        return ViewModelProvider(this).get(ErrorCallbackHolder::class.java)
    }

    override fun updateList(models: List<BonusPoint>) {
        // A list that arrives before the adapter exists is ignored.
        val ad = adapter ?: return
        (ad as BonusPointAdapter).run {
            // Clear then addAll makes the adapter show exactly models. Duplicates are kept as
            // given, and an empty list empties the screen.
            points.clear()
            points.addAll(models)
            notifyDataSetChanged()
        }
    }
}
