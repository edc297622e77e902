/*
 * Shows a dialog-styled list of weather alerts, one row per alert with its description, the
 * current city and an update time. createBinding inflates the layout and fails at once if the list
 * view is absent; initViews then attaches the lazily created adapter and an 8dp divider, and
 * initData starts WeatherAlertLoader on the IO dispatcher. The adapter draws whatever alerts sit
 * in its list.
 */
package com.telrenia.android.localnews.ui.home.weather

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.AlertItemBinding
import app.ui.binding.ListBinding
import app.event.ColorRes
import com.telrenia.android.localnews.weather.data.WeatherAlert
import dates.DateFormatter
import app.decor.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.CityLocator
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.dpToPx
import java.text.SimpleDateFormat
import java.util.Date

class WeatherAlertDetailActivity :
  BaseDialogActivity<ListBinding>() {

  companion object

  /**
   * Built on first access in initViews and reused afterwards, so the same adapter and list back
   * the RecyclerView.
   */
  val alertAdapterLazy: Lazy<AlertListAdapter> = lazy {
    AlertListAdapter()
  }

  override fun createBinding(root: ViewGroup?): ListBinding {
    val view = layoutInflater.inflate(LayoutRes.activity_weather_alert_detail, root, false)
    val listViewId = ResourceIds.list_view
    // A missing list_view throws with the resource name rather than returning a half-built
    // binding.
    val listView = ViewBindings.findChildViewById<RecyclerView>(view, listViewId)
        ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(listViewId)
        )
    return ListBinding(view as ConstraintLayout, listView)
  }

  override fun initViews() {
    setToolbarTitle(getString(StringRes.App_BadWeather_Push_Title))
    toolbarBinding.actionRightMainMenu.visibility = View.GONE

    val alertAdapter: AlertListAdapter = alertAdapterLazy.value

    binding.run {
      list.adapter = alertAdapter
      list.addItemDecoration(
          DividerDecoration(
              this@WeatherAlertDetailActivity,
              8.dpToPx().toInt(),
              ContextCompat.getColor(this@WeatherAlertDetailActivity, ColorRes.c3)
          )
      )
    }
  }

  override fun initData() {
    lifecycleScope.launch(Dispatchers.IO) {
      WeatherAlertLoader(this@WeatherAlertDetailActivity).loadAlertData()
    }
  }

  inner class AlertListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row count is read straight from this list, so the adapter shows exactly its contents.
     */
    val alerts = ArrayList<WeatherAlert>()

    override fun getItemCount() = alerts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = layoutInflater.inflate(LayoutRes.item_alert_detail, parent, false)
      // Holds the id being looked up, so the thrown message names the first of the three text
      // views that is missing.
      var missingId = ResourceIds.tv_desc
      val description = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
      if (description != null) {
        missingId = ResourceIds.tv_location
        val location = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
        if (location != null) {
          missingId = ResourceIds.tv_time
          val time = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
          if (time != null) {
            return AlertViewHolder(AlertItemBinding(view as LinearLayout, description, location, time))
          }
        }
      }
      throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
      )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as AlertViewHolder).let {
        val item = alerts[position]
        it.run {
          itemBinding.run {
            // Every row shows the current city, not a location taken from the alert.
            location.text = CityLocator.getCurrentCity().displayCityName
            // Formatters are cached per thread by pattern
            @Suppress("UNCHECKED_CAST")
            val formats = DateFormatter.formatCache.get() as MutableMap<String, SimpleDateFormat>
            // The formatter for this pattern is built once per thread and then reused from the
            // cache.
            var format = formats["M/dd/yyyy h:mm a"]
            if (format == null) {
              format = SimpleDateFormat("M/dd/yyyy h:mm a")
              formats["M/dd/yyyy h:mm a"] = format
            }
            // updateTime is read as epoch milliseconds and printed in the default locale and time
            // zone: month without a leading zero, two-digit day, four-digit year and 12-hour time
            // with an AM/PM marker.
            time.text = format.format(Date(item.updateTime))
            description.text = item.desc
          }
        }
      }
    }
  }

  inner class AlertViewHolder(val itemBinding: AlertItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root)
}
