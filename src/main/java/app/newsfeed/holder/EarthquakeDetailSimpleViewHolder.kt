/*
 * Shows one earthquake report in a recycler row and passes taps on it to the owning screen. The
 * click listener is attached once in init and reads the detail field when tapped, so bind only
 * swaps that field and refreshes the new badge, intensity level, place and time texts.
 */
package app.newsfeed.holder

import android.view.View
import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.EarthquakeDetailSimpleBinding
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail

class EarthquakeDetailSimpleViewHolder(
    val context: Context,
    val binding: EarthquakeDetailSimpleBinding,
    val onClickLister: ClickCallback<View, Any?, ClickEventType, Unit>,
    val onFailLoadImage: ClickCallback<View, Any?, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, so a tap before binding passes null to the callback.
     */
    var detail: EarthquakeDetail? = null

    init {
        binding.item.llContent.setDebouncedClickListener {
            onClickLister.invoke(itemView, detail, ClickEventType.EARTHQUAKE_CLICK)
        }
    }

    fun bind(earthquakeDetail: EarthquakeDetail) {
        detail = earthquakeDetail
        binding.item.apply{
            clNew.isVisible = earthquakeDetail.isNew
            levelView.setIntensity(earthquakeDetail.intensityEnum, earthquakeDetail.level)
            tvLocation.text = earthquakeDetail.placeText
            tvTime.text = earthquakeDetail.timeText
        }
    }

}
