/*
 * Inflates a load-state row without attaching it to the parent, binds its child views once in
 * init, and shows either nothing or an error message with a retry control. bindLoadState may run
 * repeatedly, since each call resets visibilities and click listeners from the given state alone.
 */
package viewholders

import app.coroutine.m0_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.LoadingBinding2
import callback2.ClickCallback
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tradplus.crosspro.ui.f_2
import listeners.ViewClickListener
import app.news.view.ClickEventType

class LoadStateViewHolder(
    parent: ViewGroup,
    val clickListener: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        LayoutRes.item_local_expand,
        parent,
        false
    )
) {
    val binding: LoadingBinding2

    /**
     * Looks up the child views in a fixed order, keeping id at the current lookup, so a failure
     * reports the first missing view. The change-name text and location icon must exist even
     * though the binding does not keep them. The root must be a LinearLayout, or the cast throws.
     */
    init {
        val itemView = this.itemView
        var id = ResourceIds.action_change_location
        var bound: LoadingBinding2? = null
        val content: ConstraintLayout? = ViewBindings.findChildViewById(itemView, id)
        if (content != null) {
            id = ResourceIds.change_name
            val changeName: TextView? = ViewBindings.findChildViewById(itemView, id)
            if (changeName != null) {
                id = ResourceIds.error_msg
                val messageText: TextView? = ViewBindings.findChildViewById(itemView, id)
                if (messageText != null) {
                    id = ResourceIds.icon_location
                    val iconLocation: AppCompatImageView? = ViewBindings.findChildViewById(itemView, id)
                    if (iconLocation != null) {
                        id = ResourceIds.progress_bar
                        val progressIndicator: CircularProgressIndicator? = ViewBindings.findChildViewById(itemView, id)
                        if (progressIndicator != null) {
                            id = ResourceIds.retry_button
                            val retryText: TextView? = ViewBindings.findChildViewById(itemView, id)
                            if (retryText != null) {
                                bound = LoadingBinding2(itemView as LinearLayout, content, messageText, progressIndicator, retryText)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still holds that view's ID, so the exception names
        // it.
        if (bound == null) {
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".concat(resourceName))
        }
        binding = bound
    }

    /**
     * The progress indicator always ends hidden. The messages NextPage and empty also hide the
     * message and retry. Any other message, null included, is shown with retry visible.
     */
    fun bindLoadState(loadState: m0_2.a_2) {
        binding.run {
            with(progressIndicator) {
                visibility = View.GONE
            }
            // Unqualified visibility and setOnClickListener in this block act on the retry text,
            // not on the item view.
            with(retryText) {
                visibility = View.VISIBLE
                val error = loadState.b
                when (error.message) {
                    "NextPage" -> {
                        messageText.visibility = View.GONE
                        visibility = View.GONE
                        progressIndicator.visibility = View.GONE
                    }

                    "empty" -> {
                        messageText.visibility = View.GONE
                        visibility = View.GONE
                        progressIndicator.visibility = View.GONE
                    }

                    else -> {
                        messageText.visibility =
                            View.VISIBLE
                        messageText.text =
                            error.message
                        visibility = View.VISIBLE
                        progressIndicator.visibility =
                            View.GONE
                    }
                }
                // Both listeners are replaced on every bind and are set even when the retry text
                // is hidden.
                setOnClickListener(f_2(this@LoadStateViewHolder, 1))
            }
            content.setOnClickListener(ViewClickListener(this@LoadStateViewHolder, 2))
        }
    }
}
