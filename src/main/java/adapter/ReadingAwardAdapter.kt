/*
 * Shows one row for each ReadingAwardBean in awards, using a single view type. Each row's view is
 * the inflated ReadingMasterStatusView root itself, which receives its bean through
 * setReadingExchange. awards is a public list that callers change directly; the adapter never
 * notifies itself of those changes.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource.LayoutRes
import app.ui.binding.ReadingStatusBinding
import com.telrenia.android.localnews.model.reading.ReadingAwardBean
import com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView

class ReadingAwardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val awards = arrayListOf<ReadingAwardBean>()
    override fun getItemCount(): Int {
        return awards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left untouched.
        if (holder is ReadingAwardViewHolder) {
            val readingAwardBean = awards[position]
            holder.binding.rightStatus.setReadingExchange(readingAwardBean)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutRes.item_exchange_reading,
                parent, false
            )
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The root of item_exchange_reading must be a ReadingMasterStatusView, or this cast throws
        // ClassCastException.
        val statusView = view as ReadingMasterStatusView

        // The same status view is passed as both binding arguments.
        val binding = ReadingStatusBinding(statusView, statusView)
        return ReadingAwardViewHolder(binding)
    }

    /**
     * Declared inner, so every holder keeps a reference to its adapter.
     */
    inner class ReadingAwardViewHolder(val binding: ReadingStatusBinding) :
        RecyclerView.ViewHolder(binding.leftStatus) {

    }
}

/** The binding's first view (the item view itself) under the name this adapter binds. */
private val ReadingStatusBinding.rightStatus get() = rootView
