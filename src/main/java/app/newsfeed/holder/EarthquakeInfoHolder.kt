/*
 * Shows one earthquake report as a titled two-column table in a nested list, with an optional
 * footer for a newer report. bind fills the table rows from the detail, swaps them into the inner
 * adapter and shows or hides the footer. latestDetail keeps the footer report after each bind. A
 * debounced click on the footer content starts a primary action built from this holder.
 */
package app.newsfeed.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.decor.DividerDecoration
import app.event.ColorRes
import app.newsclick.PrimaryActionFunction
import app.resource.LayoutRes
import app.resource.StringRes
import app.ui.binding.RecyclerListBinding2
import app.ui.binding.TwoTextItemBinding
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.network.rsp.EarthquakeInfo
import app.news.view.ClickEventType

class EarthquakeInfoHolder(
    private val context: Context,
    private val binding: RecyclerListBinding2,
    val onClickLister: ClickCallback<View,Any,ClickEventType,Unit>,
    private val onFailLoadImage: ClickCallback<View,Any,ClickEventType,Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first access in init, so the adapter and its items list exist before any bind.
     */
    private val infoAdapterLazy = lazy { InfoTableAdapter() }

    /**
     * One table row: label is shown with a trailing colon and content beside it.
     */
    class InfoRow(val label: String, val content: String)

    /**
     * Set on every bind that has a detail, even when the footer stays hidden.
     */
    var latestDetail: EarthquakeDetail? = null

    init {
        binding.recyclerView.apply {
            adapter = infoAdapterLazy.value

            // Each row is split by a 1 dp line in color c3, inset 16 dp from both sides.
            addItemDecoration(DividerDecoration(
                this@EarthquakeInfoHolder.context,
                1.dpToPx().toInt(), ContextCompat.getColor(this@EarthquakeInfoHolder.context, ColorRes.c3)
            ).apply {
                leftInset = 16.dpToPx().toInt()
                rightInset = 16.dpToPx().toInt()
            })
        }

        // The action is built on each click with this holder and the code 4.
        binding.contentBinding.llContent.setDebouncedClickListener { PrimaryActionFunction(this, 4).invoke() }
    }

    fun bind(earthquakeInfo: EarthquakeInfo) {
        // A report without info returns early and leaves the previous rows, title and footer on
        // screen.
        val detail = earthquakeInfo.info?:return
        val rows = mutableListOf<InfoRow>()
        // Six fixed rows come first, in this order: time, intensity, magnitude, depth, coordinates
        // and other message.
        rows.add(InfoRow(context.getString(StringRes.App_JP_Earthquake9), detail.timeText))
        rows.add(InfoRow(context.getString(StringRes.App_JP_Earthquake1), detail.intensityEnum.text))
        rows.add(InfoRow(context.getString(StringRes.App_JP_Earthquake3), detail.magnitudeText))
        rows.add(InfoRow(context.getString(StringRes.App_JP_Earthquake4), detail.depthText))
        rows.add(InfoRow(context.getString(StringRes.App_JP_Earthquake5), detail.coordinateText))
        rows.add(InfoRow(context.getString(StringRes.App_JP_Earthquake6), detail.otherMessageText))
        // Each affected area adds one row after them, with the area level as label. For example,
        // three areas give nine rows.
        detail.affectedAreas.forEach { area ->
            rows.add(InfoRow(area.level, area.fullAreaName))
        }

        binding.titleView.text = detail.placeText

        val adapter = infoAdapterLazy.value
        // The shared list is replaced in place and fully redrawn. The adapter reads items
        // directly, so no diff is made.
        adapter.items.clear()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()

        val footer = earthquakeInfo.latestInfo
        latestDetail = footer
        // The footer shows only when a latest report exists and its id differs from the report
        // shown above it. A matching id means the table already shows the latest report.
        if (footer != null && footer.id != detail.id) {
            binding.footerLayout.visibility = View.VISIBLE
            binding.contentBinding.clNew.visibility = View.VISIBLE
            // The intensity view gets both the enum and the raw level of the latest report.
            binding.contentBinding.levelView.setIntensity(footer.intensityEnum, footer.level)
            binding.contentBinding.tvLocation.text = footer.placeText
            binding.contentBinding.tvTime.text = footer.timeText
        } else {
            binding.footerLayout.visibility = View.GONE
        }
    }

    inner class InfoTableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<InfoRow>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_earthquake_info_detial_table, parent, false)
            return InfoRowHolder(TwoTextItemBinding.bind(view))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as InfoRowHolder
            val data = items[position]
            // The label is suffixed with a full-width colon, so "Depth" renders as "Depth：".
            vh.binding.subtitleView.text = data.label + "："
            vh.binding.titleView.text = data.content
        }
    }

    /**
     * Inner so that it can be built by the inner adapter. It only holds the two-text binding.
     */
    inner class InfoRowHolder(val binding: TwoTextItemBinding) : RecyclerView.ViewHolder(binding.root)
}
