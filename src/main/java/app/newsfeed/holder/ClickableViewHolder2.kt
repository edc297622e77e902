package app.newsfeed.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SubtitleBarBinding
import callback2.ClickCallback

/**
 * Only holds the subtitle binding and callbacks; no binding or click logic of its own.
 */
class ClickableViewHolder2(
    val context: Context,
    val binding: SubtitleBarBinding,
    val onClickLister: ClickCallback,
    val onFailLoadImage: ClickCallback
) : RecyclerView.ViewHolder(binding.root) {

}
