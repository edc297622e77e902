/*
 * Shows a list of point records in a RecyclerView, one row for each entry of points.
 * onCreateViewHolder inflates the row layout and wires its views into an ItemBonusPointBinding.
 * onBindViewHolder then fills the name, time and coin texts from the record at that position. The
 * list is public and the adapter sends no change notifications itself, so code that edits points
 * must notify the adapter afterwards.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemBonusPointBinding
import com.telrenia.android.localnews.network.rsp.BonusPoint
import java.util.Date
import app.resource.LayoutRes
import resource.ResourceIds
import app.task.getTaskDescription
import dates.DateFormatter

class BonusPointAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list, and its size is the row count.
     */
    val points: ArrayList<BonusPoint> = arrayListOf()

    inner class PointViewHolder(val binding: ItemBonusPointBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return points.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PointViewHolder) {
            val bonusPoint = points[position]
            // Exchange-type records show their own name. Any other record gets a text built from
            // its task id and its count cut to an Int, so a fractional count loses its fraction.
            holder.binding.tvName.text =
                if (bonusPoint.isExchangeType()) bonusPoint.name else getTaskDescription(
                    bonusPoint.taskId,
                    holder.binding.root.context,
                    bonusPoint.count.toInt()
                )
            // createTime is taken as epoch milliseconds when the Date is built.
            holder.binding.tvTime.text =
                DateFormatter.format("MM/dd/yyyy HH:mm", Date(bonusPoint.createTime))
            holder.binding.tvCoins.text = bonusPoint.coins
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Binds the inflated layout by hand, failing on the first missing child view
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutRes.item_bonus_point,
            parent,
            false
        )
        // missingId holds the id looked up last, so the exception names the first child that was
        // not found. iv_coin is only checked for presence and is not passed into the binding.
        var missingId = ResourceIds.iv_coin
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
            missingId = ResourceIds.tv_coins
            val tvCoins = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (tvCoins != null) {
                missingId = ResourceIds.tv_name
                val tvName = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (tvName != null) {
                    missingId = ResourceIds.tv_time
                    val tvTime = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvTime != null) {
                        return PointViewHolder(
                            ItemBonusPointBinding(view as ConstraintLayout, tvCoins, tvName, tvTime)
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
