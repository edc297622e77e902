/*
 * Inflates a task row and exposes its action, coin and title text views through a ThreeTextBinding
 * for callers to fill in. switchNavBottom leaves the task screen. It closes every open news detail
 * whenever the view's context resolves to an activity. When that activity is a TaskActivity, it
 * also posts a SwitchNavBottomEvent for other screens to act on and finishes the activity.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.task.TaskActivity
import app.ui.binding.ThreeTextBinding
import viewmodel.events.EventViewModelProvider
import app.newsdetail.NewsDetailLauncher
import app.resource.LayoutRes
import resource.ResourceIds
import extensions.getActivity

class TaskItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Public so that callers can set the action, coin and title texts directly.
     */
    val binding: ThreeTextBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The inflated root must be a LinearLayout, because it is cast to one for the binding
        // below.
        val view = layoutInflater.inflate(LayoutRes.item_task, this, false)
        addView(view)

        // The gold icon is looked up only so that a layout without it fails here; its result is
        // not kept.
        findRequiredViewAsType<AppCompatImageView>(view, ResourceIds.iv_gold)
        val textView =
            findRequiredViewAsType<TextView>(view, ResourceIds.tv_action)
        val coins = findRequiredViewAsType<TextView>(view, ResourceIds.tv_coins)
        val title = findRequiredViewAsType<TextView>(view, ResourceIds.tv_title)
        binding = ThreeTextBinding(
            view as LinearLayout,
            textView,
            coins,
            title,
        )
    }

    /**
     * Unchecked cast to T after the lookup; a missing child throws NullPointerException naming the
     * resource.
     */
    private fun <T> findRequiredViewAsType(source: View, id: Int): T {
        val view = ViewBindings.findChildViewById<View>(
            source,
            id
        )
        if (view == null) {
            val name = source.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
        return view as T
    }

    /**
     * Does nothing when the context does not lead to an activity.
     */
    fun switchNavBottom() {
        val activity = context.getActivity()
        if (activity != null) {
            // Runs for any activity, even when it is not a TaskActivity.
            NewsDetailLauncher.closeAll()
            if (activity is TaskActivity) {
                val event = SwitchNavBottomEvent(DEFAULT_TYPE)
                // The event is keyed by the event class's name; if no event view model is
                // available, nothing is posted but the activity is still finished.
                EventViewModelProvider.getEventViewModel()
                    ?.post(false, SwitchNavBottomEvent::class.java.name, event)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Type value carried by the SwitchNavBottomEvent that switchNavBottom posts.
         */
        const val DEFAULT_TYPE = 0
    }
}
