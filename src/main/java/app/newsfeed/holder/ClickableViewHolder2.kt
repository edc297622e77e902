/*
 * Holds a subtitle bar binding with a click callback and an image-load failure callback for a
 * recycler row; it binds no data and attaches no listeners itself.
 */
package app.newsfeed.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SubtitleBarBinding
import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback

class ClickableViewHolder2(
    val context: Context,
    val binding: SubtitleBarBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

}
