package app.localnews.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.InputBarBinding
import com.google.gson.internal.h_2

/**
 * Search input bar. Submitting, or tapping the hint row, passes the current text to listener.
 */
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
        // Views not kept in the binding are still checked for presence.
        binding = run bind@{
            val actionSubmit = h_2.e(missingId, view) as TextView? ?: return@bind null
            missingId = ResourceIds.content_input
            h_2.e(missingId, view) as ConstraintLayout? ?: return@bind null
            missingId = ResourceIds.et_key
            val inputEdit = h_2.e(missingId, view) as EditText? ?: return@bind null
            missingId = ResourceIds.ic_close
            val sendIcon = h_2.e(missingId, view) as AppCompatImageView? ?: return@bind null
            missingId = ResourceIds.layout_clean
            val hintText = h_2.e(missingId, view) as LinearLayout? ?: return@bind null
            missingId = ResourceIds.tv_empty_view
            h_2.e(missingId, view) as TextView? ?: return@bind null
            missingId = ResourceIds.tv_hint_add
            h_2.e(missingId, view) as TextView? ?: return@bind null
            missingId = ResourceIds.view_line
            val viewLine: View = h_2.e(missingId, view) ?: return@bind null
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

        // Registered after binding is assigned because the watcher reads owner.binding. It is not
        // run for the initial text, so submit keeps its layout state until the first edit.
        binding.inputEdit.addTextChangedListener(SearchTextWatcher(this))

        binding.actionSubmit.setOnClickListener {
            listener?.onTextSelected(binding.inputEdit.text.toString())
        }
        // Unlike submit, this row is not disabled on empty input, so an empty string can be
        // delivered.
        binding.hintText.setOnClickListener {
            listener?.onTextSelected(binding.inputEdit.text.toString())
        }

    }

    /**
     * Declared after init, so its null initializer runs after that block, and a value assigned
     * inside init would be overwritten. While null, taps do nothing.
     */
    var listener: TextSelectListener? = null

    fun setDefaultInput(searchKey: String) {
        // setText triggers the watcher, so a non-empty key enables submit.
        binding.inputEdit.setText(searchKey)
    }


}
