/*
 * Lists exchange records, one row each with the name, the creation time and the coin text. records
 * is public and mutable. Callers fill it directly and must notify the adapter themselves, since
 * nothing here does.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ExchangeRecordItemBinding
import com.telrenia.android.localnews.network.rsp.ExchangeRecord
import dates.DateFormatter as DateFormatUtils
import java.util.Date

class ExchangeRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val records = ArrayList<ExchangeRecord>()

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound instead of causing a cast failure.
        if (holder !is ExchangeRecordViewHolder) return
        val record = records[position]
        holder.binding.apply {
            tvName.text = record.name
            // createTime is passed to Date as milliseconds since the epoch and shown as
            // month/day/year with a 24-hour clock, e.g. 03/07/2024 14:05.
            tvTime.text = DateFormatUtils.format("MM/dd/yyyy HH:mm", Date(record.createTime))
            tvCoins.text = record.coins
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ExchangeRecordItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ExchangeRecordViewHolder(binding)
    }

    inner class ExchangeRecordViewHolder(val binding: ExchangeRecordItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
