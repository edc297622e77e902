/*
 * Shows a dialog built on LoginDialogBinding and, in initData, attaches listener objects to five
 * of its views; initView does nothing. createBinding inflates the binding with an inflater taken
 * from the fragment's context. initData reaches the views through the nullable binding, so no
 * listeners are attached when binding is null.
 */
package com.telrenia.android.localnews.core.location.mock

import android.view.LayoutInflater

import app.callbacks3.ClickDispatcher
import app.callbacks4.ClickListener as ResendClickListener
import app.ui.binding.LoginDialogBinding
import app.ui.click.DialogClickListener
import app.ui.click.ModeClickListener
import app.ui.click.SearchClickListener

import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class LocationMockDialogFragment : BaseBindingDialogFragment<LoginDialogBinding>() {

    override fun createBinding(): LoginDialogBinding =
        LoginDialogBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
    }

    override fun initData() {
        binding?.apply {
            // Each of the three location buttons gets a listener built from the binding and an
            // integer, whose meaning lies in the listener class.
            btnLocation1.setOnClickListener(SearchClickListener(this, 0))

            btnLocation2.setOnClickListener(ModeClickListener(this, 0))

            btnLocation3.setOnClickListener(ResendClickListener(this, 1))

            // The root view's listener receives the fragment itself, not the binding; btnOk's
            // listener receives both.
            flRoot.setOnClickListener(ClickDispatcher(this@LocationMockDialogFragment, 4))

            btnOk.setOnClickListener(DialogClickListener(0, this, this@LocationMockDialogFragment))
        }
    }
}
