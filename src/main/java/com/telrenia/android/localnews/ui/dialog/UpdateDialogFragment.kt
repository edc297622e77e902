/*
 * Shows an app update prompt built from the UpdateVersion passed in the arguments under
 * "version_info". initView reads and keeps that value, logs the show event, fills in the notes and
 * the version text, and uses isFullForce to decide whether the dialog can be cancelled and whether
 * the "next time" action appears. initData attaches the button listeners only if a version was
 * read. With no arguments or no version info, the dialog dismisses itself before showing anything.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.callbacks2.ActionDispatcher3
import app.ui.binding.UpdateBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class UpdateDialogFragment :
    BaseBindingDialogFragment<UpdateBinding>() {

    /**
     * Set only in initView. It stays null when the arguments lack "version_info", and initData
     * then attaches no listeners.
     */
    var updateVersion: UpdateVersion? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is created, which holds in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding(): UpdateBinding {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_update,
            null,
            false
        )
        // Each required child is looked up in turn; id keeps the one that was missing
        var id = R.id.action_next_time
        val actionNextTime = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (actionNextTime != null) {
            id = R.id.action_update
            val actionUpdate = ViewBindings.findChildViewById<TextView>(view, id)
            if (actionUpdate != null) {
                id = R.id.app
                // app and new_version are only checked for presence and are not kept in the
                // binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = R.id.new_version
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.update_items
                        val updateItems = ViewBindings.findChildViewById<TextView>(view, id)
                        if (updateItems != null) {
                            id = R.id.version_name
                            val versionName = ViewBindings.findChildViewById<TextView>(view, id)
                            if (versionName != null) {
                                return UpdateBinding(
                                    view as ConstraintLayout,
                                    actionNextTime,
                                    actionUpdate,
                                    updateItems,
                                    versionName
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        if (arguments == null) {
            dismiss()
            return
        }
        updateVersion = arguments?.getParcelable("version_info")
        // Also covers arguments that exist but hold no parcelable under "version_info".
        if (updateVersion == null) {
            dismiss()
            return
        }
        updateVersion?.run {
            // Parameters follow the event name as alternating key and value pairs: "Style" with
            // eventStyle, then "Type" with eventType.
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_UpdatePopup_Show",
                "Style", eventStyle,
                "Type", eventType
            )
            binding?.run {

                updateItems.text = content
                // Lets long update notes scroll inside their TextView instead of being cut off at
                // its height.
                updateItems.movementMethod = ScrollingMovementMethod.getInstance()
                versionName.text = version

                // A forced update cannot be dismissed with back or an outside touch, and it loses
                // the "next time" action, which leaves only the update button.
                if (isFullForce()) {
                    isCancelable = false
                    actionNextTime.visibility = View.GONE
                } else {
                    isCancelable = true
                    actionNextTime.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData() {
        // Returns before any listener is attached when initView found no version info.
        if (updateVersion == null) {
            return
        }
        binding?.run {
            actionNextTime.setDebouncedClickListener {
                dismiss()
            }
            // Logs the click event with the same style and type as the show event, opens the
            // update and closes the dialog unless the update is forced (ActionDispatcher3 kind 27).
            actionUpdate.setDebouncedClickListener(ActionDispatcher3(this@UpdateDialogFragment, 27))
        }
    }

    /**
     * Gson type token that captures String as its type argument through this subclass.
     */
    class StringTypeToken : TypeToken<String>()
}
