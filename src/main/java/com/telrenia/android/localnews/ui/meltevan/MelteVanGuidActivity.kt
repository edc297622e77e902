package com.telrenia.android.localnews.ui.meltevan

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding as LayoutBinding
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.task.PermissionType
import app.task.cachedTasks
import app.ui.binding.ActivityMelteVanGuidBinding
import app.util2.AnalyticsReporter
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.internal.h_2
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper

/**
 * The layout must contain every view checked in createBinding, or opening this activity throws.
 */
class MelteVanGuidActivity : BaseDialogActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createBinding(parent: ViewGroup?): LayoutBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_desk_widget_guid, parent, false)
        // Checks the layout's views in order; the first missing one is reported by its ID
        val missingId = run {
            if (h_2.e(ResourceIds.cl_1, view) as ConstraintLayout? == null) return@run ResourceIds.cl_1
            if (h_2.e(ResourceIds.cl_2, view) as ConstraintLayout? == null) return@run ResourceIds.cl_2
            if (h_2.e(ResourceIds.cl_3, view) as ConstraintLayout? == null) return@run ResourceIds.cl_3
            if (h_2.e(ResourceIds.cl_4, view) as ConstraintLayout? == null) return@run ResourceIds.cl_4
            if (h_2.e(ResourceIds.cl_5, view) as ConstraintLayout? == null) return@run ResourceIds.cl_5
            if (h_2.e(ResourceIds.cl_6, view) as ConstraintLayout? == null) return@run ResourceIds.cl_6
            if (h_2.e(ResourceIds.guideline_bottom, view) as Guideline? == null) return@run ResourceIds.guideline_bottom
            if (h_2.e(ResourceIds.guideline_end, view) as Guideline? == null) return@run ResourceIds.guideline_end
            if (h_2.e(ResourceIds.guideline_start, view) as Guideline? == null) return@run ResourceIds.guideline_start
            if (h_2.e(ResourceIds.guideline_top, view) as Guideline? == null) return@run ResourceIds.guideline_top
            if (h_2.e(ResourceIds.iv_1, view) as ShapeableImageView? == null) return@run ResourceIds.iv_1
            if (h_2.e(ResourceIds.iv_2, view) as ShapeableImageView? == null) return@run ResourceIds.iv_2
            if (h_2.e(ResourceIds.iv_3, view) as ShapeableImageView? == null) return@run ResourceIds.iv_3
            if (h_2.e(ResourceIds.iv_4, view) as ShapeableImageView? == null) return@run ResourceIds.iv_4
            if (h_2.e(ResourceIds.iv_5, view) as ShapeableImageView? == null) return@run ResourceIds.iv_5
            if (h_2.e(ResourceIds.iv_6, view) as ShapeableImageView? == null) return@run ResourceIds.iv_6
            if (h_2.e(ResourceIds.ll_app, view) as LinearLayout? == null) return@run ResourceIds.ll_app
            if (h_2.e(ResourceIds.tv_1, view) as AppCompatTextView? == null) return@run ResourceIds.tv_1
            if (h_2.e(ResourceIds.tv_2, view) as AppCompatTextView? == null) return@run ResourceIds.tv_2
            // Only tv3 and tv4 are kept for the binding; the other views are checked for presence
            // only.
            val tv3 = h_2.e(ResourceIds.tv_3, view) as AppCompatTextView? ?: return@run ResourceIds.tv_3
            val tv4 = h_2.e(ResourceIds.tv_4, view) as AppCompatTextView? ?: return@run ResourceIds.tv_4
            if (h_2.e(ResourceIds.tv_5, view) as AppCompatTextView? == null) return@run ResourceIds.tv_5
            if (h_2.e(ResourceIds.tv_6, view) as AppCompatTextView? == null) return@run ResourceIds.tv_6
            // Reached only when every view is present; the root view must be a ConstraintLayout or
            // this cast throws.
            return ActivityMelteVanGuidBinding(view as ConstraintLayout, tv3, tv4)
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A NullPointerException names the first missing view instead of failing later on first
        // use.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_Widget_title))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        val appName = getString(StringRes.App_Name)
        (binding as ActivityMelteVanGuidBinding).tv3.text = getString(StringRes.App_WidgetTip3, appName)
        (binding as ActivityMelteVanGuidBinding).tv4.text = getString(StringRes.App_WidgetTip4, appName)

        // valueOf throws IllegalArgumentException unless the extra exactly matches a WidgetOrigin
        // constant name; a missing extra skips the report.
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
