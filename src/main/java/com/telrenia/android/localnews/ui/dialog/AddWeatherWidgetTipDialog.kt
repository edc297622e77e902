/*
 * Shows a dialog that previews a weather widget and offers to add it. createBinding checks each
 * required child id in the same tracked order and builds a ProfileHeaderBinding. That binding
 * holds the close button, the embedded weather card bound as WeatherBinding2, and the add and more
 * buttons. initView reports a show event and starts a coroutine that hands the binding and this
 * dialog to WeatherWidgetTipCoroutine, while initData wires the three actions. WeatherViewBinder
 * is a separate helper that fills one day's weather row with a label, icon and temperature range,
 * or hides the row when there is no data.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.util2.NewsCoroutines
import kotlinx.coroutines.launch
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.ui.binding.ProfileHeaderBinding
import app.ui.binding.WeatherBinding2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.meltevan.LongWeatherMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.weather.data.WeatherInfo

class AddWeatherWidgetTipDialog : BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        // Inflated detached, with no parent, so the returned view is the layout's own root.
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_add_weather_widget_tip, null, false)
        // Tracks the id looked up last, so a missing view can be named in the exception.
        var missingId = ResourceIds.action_close
        // The first failed lookup leaves the block through return@run with missingId naming that
        // view; the function returns the binding only when every lookup succeeds.
        run {
            val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: return@run
            missingId = ResourceIds.card
            ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@run
            missingId = ResourceIds.card_view
            // card_view is looked up as a MaterialCardView here. Like card, news_content and the
            // two text views, its result is discarded, so the lookup only requires the view to
            // exist.
            ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@run
            missingId = ResourceIds.layout_widget_tip
            val layoutWidgetTip = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val tipBinding = WeatherBinding2.bind(layoutWidgetTip)
            missingId = ResourceIds.news_content
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            // An unchecked cast: a non-ConstraintLayout root throws ClassCastException here.
            val root = view as ConstraintLayout
            missingId = ResourceIds.tv_add
            val tvAdd = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_more
            val tvMore = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_widget_dec
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_widget_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            return ProfileHeaderBinding(root, actionClose, tipBinding, tvAdd, tvMore)
        }
        // Reached only after a failed lookup; the message carries that id's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        AnalyticsReporter.reportEventWithParams(
            "WidgetList_Show",
            "From",
            "Weather"
        )
        (binding as ProfileHeaderBinding?)?.let { binding ->
            // The tip's weather card (layout_widget_tip, bound as WeatherBinding2 in createBinding)
            // is filled by WeatherWidgetTipCoroutine. Left out: another version's five-day cards
            // (weatherCardToday ... tomorrow4TempDes from DeskWeatherHelper.loadWeatherDataOfTomorrow),
            // whose views and loader exist nowhere in the tree.
            lifecycleScope.launch(NewsCoroutines.exceptionHandler) {
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed, and uncaught failures go to
                // NewsCoroutines.exceptionHandler.
                WeatherWidgetTipCoroutine(binding, this@AddWeatherWidgetTipDialog).loadWeatherTip()
            }
        }
    }

    override fun initData() {
        (binding as ProfileHeaderBinding?)?.run {
            actionClose.setDebouncedClickListener {
                dismiss()
                AnalyticsReporter.reportEventWithParams(
                    "WidgetList_Close_Click",
                    "From",
                    "Weather"
                )
            }

            tvAdd.setDebouncedClickListener {
                // Adds a LongWeatherMelteVan widget with origin Me only while an activity is
                // attached. The dialog stays open, and the click is reported either way.
                activity?.let {
                    NewsMelteVanHelper.addWidget(it, LongWeatherMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
                }
                AnalyticsReporter.reportEventWithParams(
                    "WidgetList_Add_Click",
                    "From",
                    "Weather"
                )
            }

            // More only dismisses the dialog and reports the click.
            tvMore.setDebouncedClickListener {
                dismiss()
                AnalyticsReporter.reportEventWithParams(
                    "WidgetList_More_Click",
                    "From",
                    "Weather"
                )
            }
        }
    }

    /**
     * A stateless helper that fills one row of a day-by-day forecast; the caller passes in the
     * row's views and the item's position.
     */
    object WeatherViewBinder {
        @Suppress("LongParameterList")
        fun bindWeatherItem(
            context: Context,
            index: Int,
            today: Boolean,
            weatherInfo: WeatherInfo?,
            rootView: LinearLayout,
            timeView: TextView,
            iconView: ImageView,
            temView: TextView,
        ) {
            // A null WeatherInfo hides the whole row and returns before any of its text or icon is
            // touched.
            weatherInfo ?: run {
                rootView.isVisible = false
                return
            }

            // The label depends on index and on whether the list starts with today. With today
            // true, indices 0 and 1 read Today and Tomorrow. With today false, index 0 reads
            // Tomorrow. Every other case uses weatherInfo's weekday string resource; for example,
            // index 1 with today false shows the weekday name.
            val dateTime = when (index) {
                0 -> {
                    if (today) {
                        context.getString(StringRes.App_Date_Today)
                    } else {
                        context.getString(StringRes.App_Date_Tomorrow)
                    }
                }
                1 -> {
                    if (today) {
                        context.getString(StringRes.App_Date_Tomorrow)
                    } else {
                        context.getString(weatherInfo.showWeekDayResId)
                    }
                }
                else -> context.getString(weatherInfo.showWeekDayResId)
            }

            // Set back to true, so a row hidden by an earlier call with null becomes visible
            // again.
            rootView.isVisible = true
            timeView.text = dateTime
            iconView.setImageResource(weatherInfo.resId)
            // A null main passes null to the TextView, which then shows empty text.
            temView.text = weatherInfo.main?.rangTempDesOneUnit
        }
    }
}
