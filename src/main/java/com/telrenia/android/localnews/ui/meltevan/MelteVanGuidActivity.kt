/*
 * Shows a dialog-style guide screen for adding the widget, built on BaseDialogActivity's hooks.
 * createBinding inflates the layout, checks that each expected child view exists, and wraps the
 * root together with the two text views the screen fills in. initViews casts binding to that type,
 * sets up the toolbar, fills both tips with the app name and reports a show event for the launch
 * origin. onResume asks NewsMelteVanHelper whether the widget is already added each time the
 * screen comes back.
 */
package com.telrenia.android.localnews.ui.meltevan

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding as LayoutBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.task.PermissionType
import app.task.cachedTasks
import app.ui.binding.ActivityMelteVanGuidBinding
import app.util2.AnalyticsReporter
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper

/**
 * The base class is typed with the generic ViewBinding, so code that reads tv3 or tv4 casts
 * binding to ActivityMelteVanGuidBinding; that cast holds only while createBinding returns that
 * type.
 */
class MelteVanGuidActivity : BaseDialogActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Success leaves through the return inside run: because run is inline, that return exits
     * createBinding itself with the binding, and run yields a value only when a view is missing.
     * The parent supplies layout params only, and the view is not attached because attachToRoot is
     * false.
     */
    override fun createBinding(parent: ViewGroup?): LayoutBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_desk_widget_guid, parent, false)
        // Checks the layout's views in order; the first missing one is reported by its ID
        val missingId = run {
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_1) == null) return@run ResourceIds.cl_1
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_2) == null) return@run ResourceIds.cl_2
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_3) == null) return@run ResourceIds.cl_3
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_4) == null) return@run ResourceIds.cl_4
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_5) == null) return@run ResourceIds.cl_5
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_6) == null) return@run ResourceIds.cl_6
            if (ViewBindings.findChildViewById<Guideline>(view, ResourceIds.guideline_bottom) == null) return@run ResourceIds.guideline_bottom
            if (ViewBindings.findChildViewById<Guideline>(view, ResourceIds.guideline_end) == null) return@run ResourceIds.guideline_end
            if (ViewBindings.findChildViewById<Guideline>(view, ResourceIds.guideline_start) == null) return@run ResourceIds.guideline_start
            if (ViewBindings.findChildViewById<Guideline>(view, ResourceIds.guideline_top) == null) return@run ResourceIds.guideline_top
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_1) == null) return@run ResourceIds.iv_1
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_2) == null) return@run ResourceIds.iv_2
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_3) == null) return@run ResourceIds.iv_3
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_4) == null) return@run ResourceIds.iv_4
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_5) == null) return@run ResourceIds.iv_5
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_6) == null) return@run ResourceIds.iv_6
            if (ViewBindings.findChildViewById<LinearLayout>(view, ResourceIds.ll_app) == null) return@run ResourceIds.ll_app
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_1) == null) return@run ResourceIds.tv_1
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_2) == null) return@run ResourceIds.tv_2
            // Only tv_3 and tv_4 are kept, because they are the only views the binding carries;
            // the other lookups only require the view to exist.
            val tv3 = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_3) ?: return@run ResourceIds.tv_3
            val tv4 = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_4) ?: return@run ResourceIds.tv_4
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_5) == null) return@run ResourceIds.tv_5
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_6) == null) return@run ResourceIds.tv_6
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return ActivityMelteVanGuidBinding(view as ConstraintLayout, tv3, tv4)
        }
        val resourceName = view.resources.getResourceName(missingId)
        // getResourceName gives the full package:type/entry name, so a missing tv_3 throws with a
        // message ending in id/tv_3.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_Widget_title))
        // Hides the toolbar's right-side main menu action on this screen.
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // The app name is the single format argument of both tip strings.
        val appName = getString(StringRes.App_Name)
        (binding as ActivityMelteVanGuidBinding).tv3.text = getString(StringRes.App_WidgetTip3, appName)
        (binding as ActivityMelteVanGuidBinding).tv4.text = getString(StringRes.App_WidgetTip4, appName)

        // With no extra, no event is sent. An extra that names no WidgetOrigin constant makes
        // valueOf throw IllegalArgumentException. When it matches, name equals the extra, so From
        // is the raw string.
        intent.getStringExtra("EX_KEY_FROM")
            ?.let { NewsMelteVanHelper.WidgetOrigin.valueOf(it) }
            ?.let {
                // The origin's from is its enum name, as EventHandler puts it under EX_KEY_FROM.
                AnalyticsReporter.reportEvent(
                    "Widget_Tips_Show", "From", it.name
                )
            }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The check repeats on every resume, not just on first creation.
        // isMelteVanAdded is the helper's isWidgetAdded.
        if (NewsMelteVanHelper.isWidgetAdded()) {
            // Only reads the task list and the type's name; nothing is changed
            val type = PermissionType.DESK_WIDGET
            cachedTasks
            type.toString()
        }
    }
}
