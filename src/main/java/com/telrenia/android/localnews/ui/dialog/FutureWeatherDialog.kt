/*
 * Shows a weather pop-up with five day rows. createBinding binds the dialog and its five included
 * rows, initView reports the show event and starts FutureWeatherLoader, and initData makes both
 * the content area and the close button dismiss it. bindWeatherItem fills one row from a
 * WeatherInfo and is public, so code outside the dialog can call it.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.weather.data.WeatherInfo
import androidx.viewbinding.ViewBinding as a_2
import androidx.viewbinding.ViewBindings
import app.ui.binding.FutureWeatherDialogBinding
import app.ui.binding.WeatherDayItemBinding
import app.dialog.FutureWeatherLoader
import kotlinx.coroutines.launch
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

/**
 * The class is typed on the generic ViewBinding, so initData casts binding and returns if it is
 * not a FutureWeatherDialogBinding.
 */
class FutureWeatherDialog : BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * id tracks the current lookup, so the exception names the first missing view. The non-local
     * return inside the inline run hands back the binding once every view is found.
     */
    override fun createBinding(): a_2 {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_future_weather, null, false)
        var id = ResourceIds.action_close
        run {
            val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = ResourceIds.card_alert
            val cardAlert = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = ResourceIds.card_dialog
            // card_dialog only has to exist; it is not kept in the binding.
            if (ViewBindings.findChildViewById<CardView>(view, id) == null) return@run
            id = ResourceIds.iv_cur_weather
            val ivCurWeather = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.layout_weather_item_0
            // Each included row is found by id and wrapped by WeatherDayItemBinding.bind. A
            // missing include leaves the block with id still naming it.
            val weatherItem0 = WeatherDayItemBinding.bind(ViewBindings.findChildViewById(view, id) ?: return@run)
            id = ResourceIds.layout_weather_item_1
            val weatherItem1 = WeatherDayItemBinding.bind(ViewBindings.findChildViewById(view, id) ?: return@run)
            id = ResourceIds.layout_weather_item_2
            val weatherItem2 = WeatherDayItemBinding.bind(ViewBindings.findChildViewById(view, id) ?: return@run)
            id = ResourceIds.layout_weather_item_3
            val weatherItem3 = WeatherDayItemBinding.bind(ViewBindings.findChildViewById(view, id) ?: return@run)
            id = ResourceIds.layout_weather_item_4
            val weatherItem4 = WeatherDayItemBinding.bind(ViewBindings.findChildViewById(view, id) ?: return@run)
            id = ResourceIds.ll_content
            val llContent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.tv_cur_tem_unit
            val tvCurTemUnit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_cur_tem_value
            val tvCurTemValue = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_cur_weather
            val tvCurWeather = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_location
            val tvLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_weather_range
            val tvWeatherRange = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_weather_warnning
            val tvWeatherWarnning = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            return FutureWeatherDialogBinding(
                view as ConstraintLayout,
                actionClose,
                cardAlert,
                ivCurWeather,
                weatherItem0,
                weatherItem1,
                weatherItem2,
                weatherItem3,
                weatherItem4,
                llContent,
                tvCurTemUnit,
                tvCurTemValue,
                tvCurWeather,
                tvLocation,
                tvWeatherRange,
                tvWeatherWarnning
            )
        }
        // This is reached only after a failed lookup, with id naming the view that was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        AnalyticsReporter.reportEvent("Deeplink_WeatherPop_Show")
        // This is the fragment's lifecycleScope, so the load is cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch {
            FutureWeatherLoader(this@FutureWeatherDialog).load()
        }
    }

    override fun initData() {
        val binding = binding as? FutureWeatherDialogBinding ?: return
        // Tapping anywhere on the content area closes the dialog, just as the close button does.
        binding.llContent.setDebouncedClickListener {
            dismissAllowingStateLoss()
        }
        binding.actionClose.setDebouncedClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun bindWeatherItem(
        itemBinding: WeatherDayItemBinding,
        bean: WeatherInfo
    ) {
        itemBinding.run {
            // Fragment.getString needs the fragment attached to a context, or it throws, so the
            // row must be bound while the dialog is attached.
            weekday.text = getString(bean.showWeekDayResId)
            icon.setImageResource(bean.resId)
            temperature.text = bean.tempStr
        }
    }

}
