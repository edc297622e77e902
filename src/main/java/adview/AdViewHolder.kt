package adview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads3.RenderViewWrapper
import app.ui.binding.ItemAdStyleListenNewsBinding

/** The listen list's ad slot row: the loader of its native ad, hidden when no ad loads. */
class AdViewHolder(val binding: ItemAdStyleListenNewsBinding) : RecyclerView.ViewHolder(binding.rootView) {
    var adLoader: RenderViewWrapper? = null

    // GUESS: the tree holds no body for this; only its call site
    fun showLoading() {
    }

    fun hideAd() {
        binding.rootView.visibility = View.GONE
    }
}
