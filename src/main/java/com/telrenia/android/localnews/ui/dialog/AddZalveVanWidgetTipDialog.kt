/*
 * Shows a safety-map widget tip with a preview of crime-report counts for a city. The report, city
 * name and day type come lazily from the fragment arguments. initView first logs the show event,
 * then returns if the report is missing. Otherwise it fills the preview with a night-mode
 * background, a total line and two detail sentences whose counts and percentage are bolded. The
 * close and add buttons only dismiss the dialog. More dismisses it and then requests the
 * safety-map widget.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.meltevan.BigZalveVanMelteVan
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import app.ui.binding.EmptyStateBinding
import app.ui.binding.UserItemBinding
import com.telrenia.android.localnews.R
import app.json.JsonUtils
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class AddZalveVanWidgetTipDialog : BaseBindingDialogFragment<UserItemBinding>() {
    /**
     * Arguments are read lazily on first use, under the names ShowWidgetTipCoroutine puts them
     * (the report as JSON). If they are missing, this gives a null report, an empty city name and
     * day type 2.
     */
    private val reportLazy = lazy { JsonUtils.fromJson(arguments?.getString("EX_KEY_REPORT_INFO"), QueryCityReportResp::class.java) }
    private val cityNameLazy = lazy { arguments?.getString("EX_KEY_LOCATION_NAME") ?: "" }
    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback 2 applies only when arguments
     * itself is null. A 0 goes to the else branches of both when blocks in initView.
     */
    private val dayTypeLazy = lazy { arguments?.getInt("EX_KEY_CUR_REPORT_TYPE") ?: 2 }

    /**
     * The layout must contain all nine looked-up views, but the binding keeps only the close
     * image, the widget-tip sub-binding and the two text buttons.
     */
    override fun createBinding(): UserItemBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_safety_map_widget_tip, null, false)
        val closeImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.action_close)
        if (closeImage != null) {
            val materialCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card)
            if (materialCardView != null) {
                val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.card_view)
                if (cardView != null) {
                    val widgetTipView = ViewBindings.findChildViewById<View>(view, R.id.layout_widget_tip)
                    if (widgetTipView != null) {
                        val bind = EmptyStateBinding.bind(widgetTipView)
                        val newsContent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.news_content)
                        if (newsContent != null) {
                            val addText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_add)
                            if (addText != null) {
                                val moreText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_more)
                                if (moreText != null) {
                                    val decText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_dec)
                                    if (decText != null) {
                                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_title)
                                        if (titleText != null) {
                                            return UserItemBinding(view as ConstraintLayout, closeImage, bind, addText, moreText)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // This point is reached only after a lookup failed, so rerunning the lookups in the same
        // order finds the first missing id and the final 0 is not reached.
        val missingId = if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.action_close) == null) R.id.action_close
        else if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card) == null) R.id.card
        else if (ViewBindings.findChildViewById<CardView>(view, R.id.card_view) == null) R.id.card_view
        else if (ViewBindings.findChildViewById<View>(view, R.id.layout_widget_tip) == null) R.id.layout_widget_tip
        else if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.news_content) == null) R.id.news_content
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_add) == null) R.id.tv_add
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_more) == null) R.id.tv_more
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_dec) == null) R.id.tv_widget_dec
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_title) == null) R.id.tv_widget_title
        else 0

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun initView() {
        AnalyticsReporter.reportEventWithParams("WidgetList_Show", "From", "CrimeMap")
        (binding as UserItemBinding? ?: return).apply {
            // A missing or unparsable report leaves the preview in its layout defaults. The
            // analytics event has already been sent at this point.
            val report = reportLazy.value ?: return
            // 以深色模式加载图片
            val localConfiguration = Configuration(resources.configuration).apply {
                // Evaluated left to right as (uiMode and mask.inv()) or NIGHT_YES. The night bits
                // are cleared and then set to "yes" while all other mode bits are kept, so the
                // drawable comes from night resources whatever the current theme.
                uiMode = uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_YES
            }
            val wallpaper = requireActivity().createConfigurationContext(localConfiguration)
                .resources.getDrawable(R.drawable.set_your_primary_location, null)
            itemBinding.backgroundImage.setImageDrawable(wallpaper)
            // The total is count1, followed by the localized report-sum label and a colon.
            itemBinding.totalText.text = "${report.count1}${getString(R.string.App_Map_Report_Sum)}: "
            val count: Int
            val desc: String
            // Guarding on count2 avoids dividing by zero. Example: count1 = 15 and count2 = 10
            // give (15 - 10) * 100 / 10 = 50, an increase. count1 = 6 and count2 = 8 give 2 * 100
            // / 8 = 25, a decrease, because integer division drops the remainder.
            if (report.count2 > 0) {
                if (report.count1 >= report.count2) {
                    count = (report.count1 - report.count2) * 100 / report.count2
                    desc = getString(R.string.App_Map_Report_increase)
                } else {
                    count = (report.count2 - report.count1) * 100 / report.count2
                    desc = getString(R.string.App_Map_Report_decrease)
                }
            } else {
                // With no earlier reports, the change is 0% when there are none now and a flat
                // 100% increase when there are any.
                count = if (report.count1 == 0) 0 else 100
                desc = getString(R.string.App_Map_Report_increase)
            }

            // Day type 1 uses a sentence with no day label. Type 2 inserts the Day1 label, and any
            // other value inserts the Day2 label.
            val detailText1 = when (dayTypeLazy.value) {
                1 -> getString(R.string.App_Map_Report_Detail3, cityNameLazy.value, " ${report.count1} ")
                2 -> getString(R.string.App_Map_Report_Detail1, getString(R.string.App_Map_Day1), cityNameLazy.value, " ${report.count1} ")
                else -> getString(R.string.App_Map_Report_Detail1, getString(R.string.App_Map_Day2), cityNameLazy.value, " ${report.count1} ")
            }
            val detailText2 = when (dayTypeLazy.value) {
                1 -> getString(R.string.App_Map_Report_Detail4, " ${report.count2} ", desc, "$count%")
                2 -> getString(R.string.App_Map_Report_Detail2, getString(R.string.App_Map_Day1), " ${report.count2} ", desc, "$count%")
                else -> getString(R.string.App_Map_Report_Detail2, getString(R.string.App_Map_Day2), " ${report.count2} ", desc, "$count%")
            }
            // The bold targets are the same space-padded strings passed into the format calls, so
            // each count and the percentage match their text exactly.
            val style1 = SafetyReportActivity.BoldSpanHelper.buildBoldText(detailText1, " ${report.count1} ")
            val style2 = SafetyReportActivity.BoldSpanHelper.buildBoldText(detailText2, " ${report.count2} ", "$count%")

            itemBinding.detail1Text.text = style1
            itemBinding.detail2Text.text = style2
        }
    }

    override fun initData() {
        (binding as UserItemBinding? ?: return).apply {
            actionClose.setDebouncedClickListener {
                dismiss()
            }
            tvAdd.setDebouncedClickListener {
                dismiss()
            }
            tvMore.setDebouncedClickListener {
                // The dialog is dismissed before the widget request, and the request is skipped if
                // the fragment is no longer attached to an activity.
                dismiss()
                // Requests pinning the safety-map widget (BigZalveVanMelteVan; the tree holds no class
                // named ReportMapWidget) tagged with the Safety_Map origin, after the dialog is
                // dismissed.
                activity?.let {
                    NewsMelteVanHelper.addWidget(it, BigZalveVanMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Safety_Map)
                }
            }
        }
    }
}
