/*
 * Shows a list of strings in a popup anchored below a view. The constructor builds the card
 * layout, sizes the popup and fills the adapter once. Tapping a row reports that row's position
 * and text to the listener and then dismisses the popup. Tapping the card itself only dismisses
 * it.
 */
package app.dialog

import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.decor.DividerDecoration
import app.event.ColorRes
import app.event.DrawableRes
import app.ui.binding.CardBinding
import app.ui.binding.ItemPopListTextBinding
import app.util2.dpToPx
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener

class ListPop(
    private val activity: FragmentActivity,
    width: Int,
    dataList: ArrayList<String>,
    private val listener: (position: Int, text: String) -> Unit
) : PopupWindow(activity) {

    /**
     * The adapter is created on first access, in init, when it is attached to the RecyclerView.
     */
    private val adapter by lazy { ListAdapter() }

    init {
        val binding = CardBinding.inflate(LayoutInflater.from(activity))
        contentView = binding.root

        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableRes.bg_radius10_c1))
        elevation = dpToPx(10)
        setWidth(width)
        // Fewer than five items wrap their content. Five or more get a fixed height taken from the
        // display width, not the height. The division runs before the multiplication, so a width
        // of 1080 gives 1080 / 3 * 2 = 720 pixels.
        height = if (dataList.size < 5) {
            WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            val point = Point().apply {
               try {
                   activity.resources.displayMetrics.run {
                       x = widthPixels
                       y = heightPixels
                   }
               } catch (ignore: Exception) {
                   x = 1080
                   y = 1920
               }
            }
            point.x / 3 * 2
        }

        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            dismiss()
        }

        // A tap that reaches the card root rather than a row closes the popup without calling the
        // listener.
        binding.root.setDebouncedClickListener { dismiss() }

        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                activity,
                dpToPx(1).toInt(),
                ContextCompat.getColor(activity, ColorRes.c3)
            ).apply {
                // Dividers start 16dp in from the left edge.
                this.leftInset = dpToPx(16f).toInt()
            }
        )
        binding.recyclerView.adapter = adapter

        // The list is copied into the adapter, so later changes to dataList do not reach the
        // popup.
        adapter.items.clear()
        adapter.items.addAll(dataList)
        adapter.notifyDataSetChanged()
    }

    fun showAtAnchor(anchor: View) {
        activity.apply {
            // The popup is shown only while the activity is neither finishing nor destroyed. Any
            // exception from showing it is printed, not thrown. The popup sits 10dp below the
            // anchor, aligned to its end.
            runCatching {
                if (!isFinishing && !isDestroyed) {
                    showAsDropDown(anchor, 0, dpToPx(10).toInt(), Gravity.TOP or Gravity.END)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    inner class ListAdapter: RecyclerView.Adapter<ItemViewHolder>() {
        val items = arrayListOf<String>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            return ItemViewHolder(ItemPopListTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            val item = items[position]
            // The position and text are stored on the holder so that its click handler, which is
            // set up once, reports the row it is currently bound to after recycling.
            holder.boundPosition = position
            holder.text = item
            holder.binding.second.text = item
        }
    }

    inner class ItemViewHolder(val binding: ItemPopListTextBinding) : RecyclerView.ViewHolder(binding.root) {

        var text: String? = null
        var boundPosition: Int = 0

        init {
            binding.root.setDebouncedClickListener {
                // Before the first bind, text is null and an empty string is passed instead.
                listener(boundPosition, text ?: "")
                dismiss()
            }
        }
    }
}
