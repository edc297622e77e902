/*
 * Shows a dialog that previews a trends widget and offers to add it. createBinding inflates the
 * layout and checks each required child id in turn, then builds an AddTrendsWidgetTipBinding, or
 * throws an exception naming the first id it could not find. initView reports a show event and
 * fills the embedded trend item from lazily loaded trend data. initData wires the close, add and
 * more actions, and each reports its own analytics event. Both initView and initData cast the
 * binding and do nothing when it is null.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import binding.AddTrendsWidgetTipBinding
import app.ui.binding.GoogleTrendItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.meltevan.BigGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.MelteVanTrendsHelper
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class AddTrendsWidgetTipDialog : BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Loaded once, on first access from initView; a null result leaves the trend item unfilled.
     */
    private val trendsInfo by lazy { MelteVanTrendsHelper.loadTrendsData() }

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        // Inflated with no parent and attachToRoot false, so the inflated root itself is returned
        // and checked below.
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_add_trends_widget_tip, null, false)
        // Tracks the id looked up last, so a missing view can be named in the exception.
        var missingId = ResourceIds.action_close
        // The run block acts as a labeled exit: any failed lookup leaves it through return@run
        // with missingId still set to the id not found, and only a full pass reaches the non-local
        // return. For example, if tv_more is absent, the throw below names tv_more.
        run {
            val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.card
            // The card, card_view, news_content, tv_widget_dec and tv_widget_title lookups keep no
            // result; they only require that those views exist.
            ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@run
            missingId = ResourceIds.card_view
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
            missingId = ResourceIds.layout_widget_tip
            val layoutWidgetTip = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The included trend item layout gets its own nested binding, exposed as
            // layoutWidgetTip.
            val tipBinding = GoogleTrendItemBinding.bind(layoutWidgetTip)
            missingId = ResourceIds.news_content
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            // An unchecked cast: a layout whose root is not a ConstraintLayout throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            missingId = ResourceIds.tv_add
            val tvAdd = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_more
            val tvMore = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_widget_dec
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_widget_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            return AddTrendsWidgetTipBinding(root, actionClose, tipBinding, tvAdd, tvMore)
        }
        // Reached only after a failed lookup; the resource name of that id goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        AnalyticsReporter.reportEventWithParams(
            "WidgetList_Show",
            "From",
            "GoogleTrend"
        )
        (binding as AddTrendsWidgetTipBinding?)?.let { binding ->
            val trend = trendsInfo ?: return
            binding.layoutWidgetTip.apply {
                // The header shows the date from the current clock, not a date taken from the
                // trend data.
                tvTime.text =
                    DateUtils.formatWeekdayDate(requireContext(), System.currentTimeMillis(), null)

                tvGoogleTrend.text = trend.keywords
                tvApproxTraffic.text = trend.searchCount

                val news = trend.getNews()
                // With no news entry the title falls back to a fixed string, and the image view is
                // hidden.
                tvNewsTitle.text = news?.showTitle ?: getString(StringRes.App_ViewHideNews)
                ivNewsImage.isVisible = news != null
                // The load is still issued when news is null, with an empty string as the model.
                // The image is center-cropped first and then given 4 dp rounded corners, with the
                // dp value converted to pixels and truncated to Int.
                Glide.with(ivNewsImage)
                    .load(news?.firstImg ?: "")
                    .error(DrawableIds.resident_notification_news_loading)
                    .placeholder(DrawableIds.resident_notification_news_loading)
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(dpToPx(4).toInt())
                        )
                    )
                    .into(ivNewsImage)
            }
        }
    }

    override fun initData() {
        (binding as AddTrendsWidgetTipBinding?)?.run {
            actionClose.setDebouncedClickListener {
                dismiss()
                AnalyticsReporter.reportEventWithParams(
                    "WidgetList_Close_Click",
                    "From",
                    "GoogleTrend"
                )
            }

            // Add does not dismiss the dialog. It asks NewsMelteVanHelper to add a
            // BigGoogleTrendsMelteVan widget with origin Me only while an activity is attached,
            // and it reports the click either way.
            tvAdd.setDebouncedClickListener {
                activity?.let {
                    NewsMelteVanHelper.addWidget(it, BigGoogleTrendsMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
                }
                AnalyticsReporter.reportEventWithParams(
                    "WidgetList_Add_Click",
                    "From",
                    "GoogleTrend"
                )
            }

            // More only dismisses the dialog and reports the click; it adds nothing.
            tvMore.setDebouncedClickListener {
                dismiss()
                AnalyticsReporter.reportEventWithParams(
                    "WidgetList_More_Click",
                    "From",
                    "GoogleTrend"
                )
            }
        }
    }

}
