/*
 * Shows a dated header above a nested list of earthquake reports and routes taps on any report
 * back through this holder's click callback. The adapter and its item holders are inner classes,
 * so each item's tap handler reaches onClickLister of the enclosing holder. init attaches the
 * adapter and an 8 dp transparent divider once. showList then replaces the adapter's rows and
 * rewrites the header from the first report's time.
 */
package app.newsfeed.holder

import android.view.View
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.decor.DividerDecoration
import app.event.ColorRes
import app.news.view.ClickEventType
import app.resource.LayoutRes
import app.ui.binding.EarthquakeItemBinding
import app.ui.binding.ListHeaderBinding
import app.util2.DateUtils
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import java.util.TimeZone

class EarthquakeListViewHolder(
    val context: Context,
    val binding: ListHeaderBinding,
    val onClickLister: ClickCallback<View, Any?, ClickEventType, Unit>,
    val onFailLoadImage: ClickCallback<View, Any?, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first access, which is in the init block, and reused by every later showList.
     */
    private val adapter by lazy { EarthquakeAdapter() }

    inner class EarthquakeItemViewHolder(
        val itemBinding: EarthquakeItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        var detail: EarthquakeDetail? = null

        init {
            itemBinding.llContent.setDebouncedClickListener {
                onClickLister.invoke(itemView, detail, ClickEventType.EARTHQUAKE_LIST_CLICK)
            }
        }

    }

    inner class EarthquakeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * showList clears this list and copies the passed list's elements into it, so later
         * changes to the caller's list do not show here.
         */
        val items = mutableListOf<EarthquakeDetail>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = EarthquakeItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_earthquake_info,
                    parent,
                    false
                )
            )
            val holder = EarthquakeItemViewHolder(binding)
            return holder
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // The cast holds because onCreateViewHolder creates only EarthquakeItemViewHolder,
            // whatever the view type.
            val h = holder as EarthquakeItemViewHolder
            val data = items[position]
            h.detail = data

            h.itemBinding.apply{
                clNew.isVisible = data.isNew
                levelView.setIntensity(data.intensityEnum, data.level)
                tvLocation.text = data.placeText
                tvTime.text = data.timeText
            }
        }

        override fun getItemCount(): Int = items.size

    }

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                context,
                dpToPx(8).toInt(),
                ContextCompat.getColor(context, ColorRes.transparent)
            )
        )
    }

    fun showList(list: List<EarthquakeDetail>) {
        val first = list.firstOrNull()
        // An empty list falls back to the current time, so the header shows today's date and no
        // rows appear below it.
        val day = first?.timeStamp ?: System.currentTimeMillis()
        // The date is formatted in the Asia/Tokyo zone whatever the device zone, so a report at
        // 23:30 UTC appears under the next day, because that time is 08:30 in Tokyo.
        binding.headerText.text = DateUtils.formatWeekdayDate(context, day, TimeZone.getTimeZone("Asia/Tokyo"))
        adapter.apply {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

}
