/*
 * Holds a list ad's render wrapper, which is null until assigned, and a callback built around this
 * holder.
 */
package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView
import ads3.RenderViewWrapper
import app.callbacks3.ActionLambda
import app.ui.binding.FrameListBinding

/**
 * Holder of a list ad
 */
class SmallAdHolder(val binding: FrameListBinding) : RecyclerView.ViewHolder(binding.root) {
    var ad: RenderViewWrapper? = null
    val adCallback: ActionLambda = ActionLambda(this, 14)
}
