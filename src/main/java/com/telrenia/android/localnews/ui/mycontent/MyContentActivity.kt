/*
 * Shows a user content screen: createBinding inflates a layout whose root FrameLayout serves as
 * both the binding root and the fragment container, and initViews titles the toolbar, hides its
 * right menu button, removes its elevation, then adds one UserContentFragment with user id 0.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.FramePairBinding
import app.news.view.BaseDialogActivity

class MyContentActivity : BaseDialogActivity<FramePairBinding>() {

    override fun createBinding(container: ViewGroup?): FramePairBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_my_content, container, false)
            ?: throw NullPointerException("rootView")
        // The root view is also the fragment container
        val layout = view as FrameLayout
        // Both binding slots get the same FrameLayout; the cast above throws if the layout root is
        // another view type.
        return FramePairBinding(layout, layout)
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_Mycontent))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        toolbarBinding.toolbar.elevation = 0f

        // A fragment already in main_content was restored after recreation, and adding another
        // would stack a second one.
        if (supportFragmentManager.findFragmentById(ResourceIds.main_content) != null) return
        val transaction = supportFragmentManager.beginTransaction()
        val mainFragment = UserContentFragment()
        mainFragment.arguments = Bundle().apply {
            putLong("EX_KEY_USER_ID", 0L)
        }
        transaction.add(ResourceIds.main_content, mainFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun initData() {
    }
}
