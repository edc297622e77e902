/*
 * Dialog-style activity that hosts a single DiscoveryFragment in its fragment container. It uses
 * the activity's class name as the fragment tag. A DiscoveryFragment that is already in the
 * fragment manager, for example after the activity is recreated, is reused instead of a second one
 * being added. initData sets the toolbar title and hides the toolbar's right menu action.
 */
package com.telrenia.android.localnews.ui.settings.discovery

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityDiscoveryMediaBinding
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R

class DiscoveryMediaActivity : BaseDialogActivity<ViewBinding>() {

    companion object Launcher {
        /**
         * A null activity starts nothing.
         */
        fun start(activity: FragmentActivity?) {
            activity?.startActivity(Intent(activity, DiscoveryMediaActivity::class.java))
        }
    }

    override fun createBinding(parent: ViewGroup?): ViewBinding =
        ActivityDiscoveryMediaBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        try {
            // The tag reads "class " followed by this activity's full class name.
            val tag = DiscoveryMediaActivity::class.java.toString()
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, fragment)
                    .commitAllowingStateLoss()
            } else {
                val discoveryFragment = DiscoveryFragment()
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container_view,
                        discoveryFragment,
                        tag
                    )
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // A failed transaction is only logged, which leaves the container empty.
            e.printStackTrace()
        }
    }

    override fun initData() {
        setToolbarTitle(getString(R.string.App_Me_Find))
        // Hidden because this screen offers no right-hand menu action.
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
    }
}
