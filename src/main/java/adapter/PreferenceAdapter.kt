/*
 * Lists news categories as toggle rows. Checked rows get the c5 background, white text and a white
 * determine icon, while unchecked rows get the c1_1 background, t2 text and a c5-tinted add icon.
 * A tap only passes the category to unSelectListener. The adapter never changes isCheck itself, so
 * the caller must update the category and notify the adapter for the row to change.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.resource.DrawableIds
import app.resource.LayoutRes
import app.ui.binding.ItemFooterBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.network.rsp.NewsCategory

/**
 * preferences is read by index at bind time and not copied, so any change to that list must be
 * followed by a notify call.
 */
class PreferenceAdapter(
    private val preferences: List<NewsCategory>,
    private val context: Context,
    val unSelectListener: (NewsCategory) -> Unit,
) : RecyclerView.Adapter<PreferenceAdapter.PreferenceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_preference, parent, false)
        return PreferenceViewHolder(
            ItemFooterBinding.bind(view)
        )
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        val category = preferences[position]

        holder.binding.categoryName.text = category.name
        // The operate icon is hidden for the category with id 0, though its image and tint are
        // still set below.
        holder.binding.iconOperate.isVisible = category.id != 0

        // Both branches set background, text color, icon and tint, so a recycled row never keeps
        // the other state's look.
        if (category.isCheck) {
            holder.binding.content.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.c5
                )
            )
            holder.binding.categoryName.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.white
                )
            )
            holder.binding.iconOperate.setImageResource(DrawableIds.icon_line_determine)
            holder.binding.iconOperate.setColorFilter(ContextCompat.getColor(context, ColorRes.white))
        } else {
            holder.binding.content.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.c1_1
                )
            )
            holder.binding.categoryName.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.t2
                )
            )
            holder.binding.iconOperate.setImageResource(DrawableIds.icon_line_add)
            holder.binding.iconOperate.setColorFilter(ContextCompat.getColor(context, ColorRes.c5))
        }
        // A new listener is set on each bind, so a reused row reports its current category.
        holder.binding.root.setDebouncedClickListener {
            unSelectListener(category)
        }
    }

    override fun getItemCount(): Int = preferences.size

    inner class PreferenceViewHolder(val binding: ItemFooterBinding) :
        RecyclerView.ViewHolder(binding.root)
}
