/*
 * A dialog-style activity that builds its binding from its own layout, titles the toolbar from a
 * string resource and hides the toolbar's right-hand menu button; initData is left empty.
 */
package com.telrenia.android.localnews.ui.task.reading.exchange

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityExchangeReadingBinding
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import app.resource.StringRes

class ExchangeReadingActivity : BaseDialogActivity<ViewBinding>() {
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_exchange_reading, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root is cast to LinearLayout, so the layout's root element must be a
        // LinearLayout or this line throws ClassCastException.
        return ActivityExchangeReadingBinding(view as LinearLayout)
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_Tasks4))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun initData() {
    }
}
