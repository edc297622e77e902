/*
 * Location empty state. It inflates a layout and checks for a change-location block (a name text
 * and a location icon) and an empty block (two texts and two icons), throwing with the first
 * missing ID otherwise. Only the change-location block is kept, wrapped in its own
 * TextImageBinding; the empty block's views are checked but not stored. setOnChangeLocationClick
 * fills that block's icon and label and routes debounced taps on it to a lambda.
 */
package app.localnews.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.ItemContainerBinding
import app.ui.binding.TextImageBinding
import app.util2.setDebouncedClickListener

/**
 * local empty view
 */
class LocalEmptyView : FrameLayout {

    /**
     * Holds the root and the change-location sub-binding. The constructor either assigns it or
     * throws.
     */
    val binding: ItemContainerBinding

    /**
     * Code-only constructor, with no attributes and default style 0.
     */
    constructor(context: Context) : super(context, null, 0) {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.layout_local_empty,
            this,
            false
        )
        addView(view)

        // missingId tracks lookups in the root, while childId and emptyId track lookups inside
        // nested blocks, so each throw reports the ID that failed at its own level.
        var missingId = ResourceIds.action_change_location
        val actionChangeLocation = ViewBindings.findChildViewById<View>(view, missingId)
        if (actionChangeLocation != null) {
            // Searched inside actionChangeLocation, not the root, so these IDs must belong to that
            // block.
            var childId = ResourceIds.change_name
            val changeName = ViewBindings.findChildViewById<TextView>(actionChangeLocation, childId)
            if (changeName != null) {
                childId = ResourceIds.icon_location
                val iconLocation = ViewBindings.findChildViewById<AppCompatImageView>(actionChangeLocation, childId)
                if (iconLocation != null) {
                    // The block's root must be a ConstraintLayout, or this cast fails.
                    val content = TextImageBinding(
                        actionChangeLocation as ConstraintLayout,
                        changeName,
                        iconLocation
                    )
                    missingId = ResourceIds.empty_main
                    val emptyMain = ViewBindings.findChildViewById<View>(view, missingId)
                    if (emptyMain != null) {
                        var emptyId = ResourceIds.empty_content
                        // These results are only tested for null. The order is content text, icon,
                        // vice text, vice icon.
                        if (ViewBindings.findChildViewById<TextView>(emptyMain, emptyId) != null) {
                            emptyId = ResourceIds.empty_icon
                            if (ViewBindings.findChildViewById<AppCompatImageView>(emptyMain, emptyId) != null) {
                                emptyId = ResourceIds.empty_vice_content
                                if (ViewBindings.findChildViewById<TextView>(emptyMain, emptyId) != null) {
                                    emptyId = ResourceIds.empty_vice_icon
                                    if (ViewBindings.findChildViewById<AppCompatImageView>(emptyMain, emptyId) != null) {
                                        // The inflated root must also be a ConstraintLayout.
                                        binding = ItemContainerBinding(view as ConstraintLayout, content)
                                        return
                                    }
                                }
                            }
                        }
                        // Reached when any of the four empty-block lookups fails; emptyId names
                        // the one that failed.
                        throw NullPointerException(
                            "Missing required view with ID: " + emptyMain.resources.getResourceName(emptyId)
                        )
                    }
                    // Reached when empty_main itself is missing from the root.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }
            // Reached when change_name or icon_location is missing inside the change-location
            // block.
            throw NullPointerException(
                "Missing required view with ID: " + actionChangeLocation.resources.getResourceName(childId)
            )
        }
        // Reached only when action_change_location is missing from the root.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Sets the icon and label on every call, so the block shows its layout defaults until this
     * runs. The lambda fires on debounced taps anywhere on the block root, not just on the text or
     * icon.
     */
    fun setOnChangeLocationClick(onClickLister: () -> Unit) {
        binding.actionChangeLocation.let { content ->
            content.iconLocation.setImageResource(DrawableIds.icon_location)
            content.changeName.let {
                it.text = context.getString(StringRes.App_Manage_City)
            }
            content.root.let {
                it.setDebouncedClickListener {
                    onClickLister.invoke()
                }
            }
        }
    }
}
