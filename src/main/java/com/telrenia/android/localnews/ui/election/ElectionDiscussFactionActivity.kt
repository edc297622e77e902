/*
 * Shows discussion for one election faction in a dialog-style activity. start() stores the
 * faction's value in the intent. initViews reads that value back to pick a toolbar title. It then
 * places an ElectionDiscussFactionFragment in the container whose presence createBinding checks
 * before building the binding.
 */
package com.telrenia.android.localnews.ui.election

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityDiscussFactionBinding
import ui.ElectionFaction

class ElectionDiscussFactionActivity : BaseDialogActivity<ActivityDiscussFactionBinding>() {
    companion object Launcher {
        fun start(activity: FragmentActivity?, camp: ElectionFaction) {
            val intent = Intent(activity, ElectionDiscussFactionActivity::class.java)
            intent.putExtra(
                "intent_faction", camp.value
            )
            activity?.startActivity(intent)
        }
    }

    override fun createBinding(container: ViewGroup?): ActivityDiscussFactionBinding {
        val view = layoutInflater.inflate(R.layout.activity_discuss_faction, container, false)
        val fragmentContainerView = R.id.fragment_container_view
        // The layout must contain the fragment container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, fragmentContainerView) == null) {
            val resourceName = view.resources.getResourceName(fragmentContainerView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout's root to be a ConstraintLayout.
        return ActivityDiscussFactionBinding(view as ConstraintLayout)
    }

    override fun initViews() {
        // A missing extra defaults to 3. Only 1 and 2 get their own titles, so 3, 0 or any other
        // value falls to the Neutral title.
        val camp = intent.getIntExtra("intent_faction", 3)
        when (camp) {
            1 -> {
                setToolbarTitle(getString(R.string.App_Republic))
            }
            2 -> {
                setToolbarTitle(getString(R.string.App_Democracy))
            }
            else -> {
                setToolbarTitle(getString(R.string.App_Neutral))
            }
        }
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        try {
            supportFragmentManager.commit {
                val fragment = ElectionDiscussFactionFragment().apply {
                    arguments = Bundle().apply {
                        // The fragment receives "from" = "discuss" and is given no faction
                        // argument.
                        putString("from", "discuss")
                    }
                }
                replace(R.id.fragment_container_view, fragment)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initData() {
    }
}
