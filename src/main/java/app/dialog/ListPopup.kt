package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R

/**
 * A drop-down list of texts under an anchor view (pop_list). A tap on an item hands its index and
 * text to onItemSelected and closes the popup.
 */
class ListPopup(
    context: Context,
    width: Int,
    private val items: List<String>,
    val onItemSelected: (Int, String) -> Unit
) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.pop_list, null, false),
    width,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    private val adapter by lazy { Callback() }

    init {
        isOutsideTouchable = true
        contentView.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ListPopup.adapter
        }
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }

    fun showAtAnchor(anchor: View) {
        showAsDropDown(anchor)
    }

    /** One row: its position in the list (data) and its text (label). */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var data = 0
        var label: String? = null
        val name: TextView = view.findViewById(R.id.tv_name)

        init {
            view.setOnClickListener {
                val text = label ?: return@setOnClickListener
                onItemSelected.invoke(data, text)
                dismiss()
            }
        }
    }

    /** The rows of the popup. */
    inner class Callback : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_pop, parent, false)
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.data = position
            holder.label = items[position]
            holder.name.text = items[position]
        }
    }
}
