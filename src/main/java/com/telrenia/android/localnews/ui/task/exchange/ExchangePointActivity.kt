/*
 * Hosts the redeem-records screen. It inflates a layout whose root must be a LinearLayout, titles
 * the toolbar, hides the toolbar's right menu action, and reports an analytics event when the
 * screen is shown and when back is pressed.
 */
package com.telrenia.android.localnews.ui.task.exchange

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityExchangePointsBinding
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import app.resource.StringRes
import app.util2.AnalyticsReporter

class ExchangePointActivity : BaseDialogActivity<ViewBinding>() {
    override fun initViews() {
        AnalyticsReporter.reportEvent("TaskCenter_RedeemRecords_Show")
        setToolbarTitle(getString(StringRes.App_Tasks4))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent after super.onBackPressed() has already started closing the screen.
        AnalyticsReporter.reportEvent("TaskCenter_RedeemRecords_Back_Click")
    }

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_exchange_points, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the inflated root to be a LinearLayout; any other root throws
        // ClassCastException here.
        return ActivityExchangePointsBinding(view as LinearLayout)
    }

    override fun initData() {
    }
}
