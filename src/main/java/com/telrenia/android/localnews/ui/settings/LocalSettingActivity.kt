/*
 * Hosts LocationSettingFragment inside a single frame layout under the dialog toolbar, passing
 * along which LocationSource opened the screen. start writes the source's enum name into the
 * EX_KEY_FROM extra, and fromLazy parses it back when the fragment is first created.
 */
package com.telrenia.android.localnews.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import app.ui.binding.DualFrameBinding
import com.telrenia.android.localnews.R
import app.news.view.BaseDialogActivity

class LocalSettingActivity : BaseDialogActivity<ViewBinding>() {
    companion object LocationLauncher {
        fun start(context: Activity, from: LocationSettingFragment.LocationSource) {
            val intent = Intent(context, LocalSettingActivity::class.java)
            intent.putExtra("EX_KEY_FROM", from.name)

            context.startActivity(intent)
        }
    }

    private val fromLazy = lazy {
        // A missing extra becomes an empty string before safeValueOf, so the lookup always
        // receives a non-null name.
        LocationSettingFragment.LocationSource.safeValueOf(intent.getStringExtra("EX_KEY_FROM") ?: "")
    }

    override fun createBinding(group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_local_setting, group, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as FrameLayout
        // The same FrameLayout is passed for both binding arguments.
        return DualFrameBinding(layout, layout)
    }

    override fun initViews() {
        toolbarBinding.run {
            setToolbarTitle(getString(R.string.App_location_set))
            actionRightMainMenu.visibility = View.GONE
        }

        // After recreation the fragment manager restores the earlier fragment into R.id.fly, so
        // adding another would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.fly) != null) return
        supportFragmentManager.commit {
            add(
                R.id.fly, LocationSettingFragment().apply {
                    this.arguments = Bundle().apply {
                        // The fragment is told not to show its own title because the toolbar above
                        // already shows one.
                        putBoolean("EX_KEY_HAS_TITLE", false)
                        putString("EX_KEY_FROM", fromLazy.value.name)
                    }
                }
            )
        }
    }

    override fun initData() {
    }
}
