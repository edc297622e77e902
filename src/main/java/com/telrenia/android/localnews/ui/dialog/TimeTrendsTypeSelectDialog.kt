/*
 * Shows a list of realtime news categories and reports the one the user taps through
 * selectorHelper. createBinding inflates the layout, checks each required child in order and
 * gathers the category text views and their companion v_ views into StatsItemBinding. initView
 * then hides the entry for selectedType, and initData attaches the tap listeners. A category tap
 * goes to selectorHelper.invokeOnSelectorTab, and those listeners do not dismiss the dialog
 * themselves, while a tap on the root does. onTypeSelected exposes the same helper as a plain
 * function of RealtimeNewsType for callers that want a callback rather than the helper.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.trends.TimeTrendsTypeSelectorHelper
import app.ui.binding.StatsItemBinding
import app.util2.setDebouncedClickListener

import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class TimeTrendsTypeSelectDialog :
    BaseBindingDialogFragment<StatsItemBinding>() {

    /**
     * Receives every category tap through invokeOnSelectorTab, and, as onTypeSelected shows, can
     * also be used directly as a (RealtimeNewsType) -> Unit.
     */
    val selectorHelper = TimeTrendsTypeSelectorHelper(3)

    /** The same callback under the name the merged click cases use. */
    val onTypeSelected: (RealtimeNewsType) -> Unit get() = selectorHelper

    /**
     * Declared as a val initialised to ALL, so nothing in this class changes it and initView
     * always takes the ALL branch.
     */
    val selectedType: RealtimeNewsType = RealtimeNewsType.ALL

    override fun createBinding(): StatsItemBinding {
        // Inflated with no parent, so layout_ attributes on the root of the XML are not applied at
        // this point.
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_time_trends_type_select,
            null,
            false
        )
        // Each required child is looked up in turn; id keeps the one that was missing
        var id = R.id.lly_body
        // lly_body must be present but is not passed to the binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
            id = R.id.tv_all
            val tvAll = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvAll != null) {
                id = R.id.tv_business
                val tvBusiness = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvBusiness != null) {
                    id = R.id.tv_entertainment
                    val tvEntertainment = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvEntertainment != null) {
                        id = R.id.tv_health
                        val tvHealth = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvHealth != null) {
                            id = R.id.tv_sci
                            val tvSci = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvSci != null) {
                                id = R.id.tv_sport
                                val tvSport = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvSport != null) {
                                    id = R.id.tv_stories
                                    val tvStories = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvStories != null) {
                                        id = R.id.v_business
                                        val vBusiness = ViewBindings.findChildViewById<View>(view, id)
                                        if (vBusiness != null) {
                                            id = R.id.v_entertainment
                                            val vEntertainment = ViewBindings.findChildViewById<View>(view, id)
                                            if (vEntertainment != null) {
                                                id = R.id.v_health
                                                val vHealth = ViewBindings.findChildViewById<View>(view, id)
                                                if (vHealth != null) {
                                                    id = R.id.v_sci
                                                    val vSci = ViewBindings.findChildViewById<View>(view, id)
                                                    if (vSci != null) {
                                                        id = R.id.v_sport
                                                        val vSport = ViewBindings.findChildViewById<View>(view, id)
                                                        if (vSport != null) {
                                                            id = R.id.v_stories
                                                            val vStories = ViewBindings.findChildViewById<View>(view, id)
                                                            if (vStories != null) {
                                                                // The argument order must match StatsItemBinding's
                                                                // constructor: the seven text views first, then the
                                                                // six v_ views, with no v_ view looked up for ALL.
                                                                return StatsItemBinding(
                                                                    view as ConstraintLayout,
                                                                    tvAll,
                                                                    tvBusiness,
                                                                    tvEntertainment,
                                                                    tvHealth,
                                                                    tvSci,
                                                                    tvSport,
                                                                    tvStories,
                                                                    vBusiness,
                                                                    vEntertainment,
                                                                    vHealth,
                                                                    vSci,
                                                                    vSport,
                                                                    vStories
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null, with id naming the missing view. For example, a
        // layout without v_sci passes eleven lookups (lly_body, the seven tv_ views, then
        // v_business, v_entertainment and v_health) and the message names v_sci.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // Does nothing when binding is null, leaving every entry visible.
        binding?.run {
            // Each branch sets a text view and one companion view to GONE, so the entry for the
            // current type is left out of the list. For example, SCI hides tvSci and vSci.
            when (selectedType) {
                RealtimeNewsType.ALL -> {
                    vHealth.visibility = View.GONE
                    tvAll.visibility = View.GONE
                }

                RealtimeNewsType.HEALTH -> {
                    vHealth.visibility = View.GONE
                    tvHealth.visibility = View.GONE
                }

                RealtimeNewsType.STORIES -> {
                    vStories.visibility = View.GONE
                    tvStories.visibility = View.GONE
                }

                RealtimeNewsType.SCI -> {
                    vSci.visibility = View.GONE
                    tvSci.visibility = View.GONE
                }

                RealtimeNewsType.BUSINESS -> {
                    vBusiness.visibility = View.GONE
                    tvBusiness.visibility = View.GONE
                }

                RealtimeNewsType.SPORTS -> {
                    vSport.visibility = View.GONE
                    tvSport.visibility = View.GONE
                }

                RealtimeNewsType.ENTERTAINMENT -> {
                    vEntertainment.visibility = View.GONE
                    tvEntertainment.visibility = View.GONE
                }
            }
        }
    }

    override fun initData() {
        binding?.run {
            // The root is the whole content view, so a tap that no entry consumes closes the
            // dialog.
            root.setDebouncedClickListener { dismiss() }
            // Each entry passes its own RealtimeNewsType; the sport entry sends SPORTS and the
            // stories entry sends STORIES.
            tvAll.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.ALL)
            }
            tvBusiness.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.BUSINESS)
            }
            tvHealth.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.HEALTH)
            }
            tvSport.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.SPORTS)
            }
            tvSci.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.SCI)
            }
            tvStories.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.STORIES)
            }
            tvEntertainment.setDebouncedClickListener {
                selectorHelper.invokeOnSelectorTab(RealtimeNewsType.ENTERTAINMENT)
            }
        }
    }
}
