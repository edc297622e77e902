/*
 * Search input bar inflated from a layout. It binds its views on construction and keeps the
 * ic_close icon and the submit button in step with whether the input is empty. When the submit
 * text or the layout_clean row is tapped, it passes the typed text to listener.
 */
package app.localnews.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.InputBarBinding

class SearchBarView(
    context: Context
) : ConstraintLayout(context, null, 0) {

    val binding: InputBarBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.layout_common_search_empty, this, false)
        addView(view)
        // Every view of the layout must be present, else the id of the missing one is reported
        var missingId = ResourceIds.action_submit
        // Yields null at the first absent id, and the elvis then throws naming missingId.
        // content_input, tv_empty_view and tv_hint_add are only checked for presence.
        binding = run bind@{
            val actionSubmit = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.content_input
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = ResourceIds.et_key
            val inputEdit = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@bind null
            missingId = ResourceIds.ic_close
            val sendIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.layout_clean
            val hintText = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = ResourceIds.tv_empty_view
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.tv_hint_add
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.view_line
            val viewLine: View = ViewBindings.findChildViewById(view, missingId) ?: return@bind null
            InputBarBinding(
                view as ConstraintLayout,
                actionSubmit,
                inputEdit,
                sendIcon,
                hintText,
                viewLine
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        // The watcher reacts only to later changes, so until the first edit the icon and the
        // button keep their layout state.
        binding.inputEdit.addTextChangedListener(SearchTextWatcher(this))

        binding.actionSubmit.setOnClickListener {
            // listener is read at tap time, so one set after construction is used; with none set
            // the tap does nothing. The text sent may be empty.
            listener?.onTextSelected(binding.inputEdit.text.toString())
        }
        binding.hintText.setOnClickListener {
            listener?.onTextSelected(binding.inputEdit.text.toString())
        }

    }

    /**
     * Declared after init, so its null initializer runs after the init block and would overwrite a
     * value set there.
     */
    var listener: TextSelectListener? = null

    fun setDefaultInput(searchKey: String) {
        // setText fires SearchTextWatcher, so an empty key hides the icon and disables submit.
        binding.inputEdit.setText(searchKey)
    }


}
