/*
 * Hosts a single FollowFragment in a dialog-style activity. createBinding inflates the layout and
 * checks that the frame_follow container exists. initViews then reports a show event, sets the
 * toolbar title, hides the right menu button and adds the fragment to that container once.
 */
package com.telrenia.android.localnews.ui.me.follow

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.ui.binding.FrameContainerBinding
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import app.news.view.BaseDialogActivity

class FollowedMediaActivity : BaseDialogActivity<ViewBinding>() {

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_followed_media, parent, false)
        val frameFollow = ResourceIds.frame_follow
        val layout = ViewBindings.findChildViewById<FrameLayout>(view, frameFollow)
        // Failing here puts the missing resource name in the message, rather than leaving a null
        // container for the fragment transaction to hit later.
        if (layout == null) {
            val resourceName = view.resources.getResourceName(frameFollow)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FrameContainerBinding(view as ConstraintLayout, layout)
    }

    override fun initViews() {
        AnalyticsReporter.reportEventWithParams("Sum_Following_Show", "From", "Me")
        setToolbarTitle(getString(StringRes.App_Me_Followed_Media))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // After recreation the FragmentManager restores the fragment under this tag, so returning
        // early avoids stacking a second copy in the same frame.
        if (supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name) != null) return
        val fragment = FollowFragment()
        // commitAllowingStateLoss does not throw if state was already saved, but in that case the
        // added fragment can be lost.
        supportFragmentManager.beginTransaction()
            .add(ResourceIds.frame_follow, fragment, FollowFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    override fun initData() {
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
