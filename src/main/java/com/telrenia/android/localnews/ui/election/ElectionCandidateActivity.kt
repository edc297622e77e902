/*
 * Hosts a single-candidate screen in a dialog-style activity. start() puts a candidate id into an
 * intent and launches this activity. createBinding inflates the layout and confirms it holds the
 * fragment container. initViews then sets the toolbar and places an
 * ElectionSingleCandidateFragment into that container, so it relies on the view that createBinding
 * checked for.
 */
package com.telrenia.android.localnews.ui.election

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityCandidateBinding

class ElectionCandidateActivity : BaseDialogActivity<ActivityCandidateBinding>() {
    companion object Launcher {
        fun start(activity: Activity?, candidateId: Int) {
            val intent = Intent(activity, ElectionCandidateActivity::class.java)
            // The id goes under the key "intent_election_candidate_id", and the launch itself only
            // happens when activity is non-null.
            intent.putExtra("intent_election_candidate_id", candidateId)
            activity?.startActivity(intent)
        }
    }

    override fun createBinding(container: ViewGroup?): ActivityCandidateBinding {
        val view = layoutInflater.inflate(R.layout.activity_candidate, container, false)
        val fragmentContainerView = R.id.fragment_container_view
        // The layout must contain the fragment container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, fragmentContainerView) == null) {
            // The resource name is looked up only to make the error message readable.
            val resourceName = view.resources.getResourceName(fragmentContainerView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return ActivityCandidateBinding(view as ConstraintLayout)
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Candidate))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        try {
            // replace swaps out whatever fragment already sits in the container instead of
            // stacking a second one on top.
            supportFragmentManager.commit {
                val fragment = ElectionSingleCandidateFragment().apply {
                    arguments = Bundle().apply {
                        // The fragment receives "from" = "candidates_NewsList" as its only
                        // argument.
                        putString("from", "candidates_NewsList")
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
