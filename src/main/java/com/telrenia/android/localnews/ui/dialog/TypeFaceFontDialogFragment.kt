/*
 * Lets the reader choose the article font from a TypeFaceFontView and stores the choice through
 * DetailNewsUI. createBinding checks four children but keeps only the outside area and the font
 * view. initView starts a job on the activity's main-thread scope that waits 100 ms, marks the
 * stored font as selected and installs a listener. For each new choice, the listener saves the
 * font and recreates the activity. A second job on the same scope takes the same view. initData
 * makes a tap on the outside area dismiss the dialog.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.ui.binding.TypeFaceFontBinding
import app.util2.setDebouncedClickListener

import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.widget.TypeFaceFontView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TypeFaceFontDialogFragment :
    BaseBindingDialogFragment<TypeFaceFontBinding>() {

    override fun createBinding(): TypeFaceFontBinding {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_type_face_font,
            null,
            false
        )
        // Each required child is looked up in turn; id keeps the one that was missing
        var id = R.id.body_outside
        val bodyOutside = ViewBindings.findChildViewById<View>(view, id)
        if (bodyOutside != null) {
            id = R.id.dialog_body
            // dialog_body and font_title are only checked for presence and are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = R.id.font_title
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.type_face_view
                    val typeFaceView = ViewBindings.findChildViewById<TypeFaceFontView>(view, id)
                    if (typeFaceView != null) {
                        return TypeFaceFontBinding(view as ConstraintLayout, bodyOutside, typeFaceView)
                    }
                }
            }
        }
        // For example, a layout whose first three children exist but lacks type_face_view fails
        // here and names type_face_view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // Captured by the selection listener and shared across its calls. It starts at -1, which
        // matches no index, and is set to the stored font's index before the listener is
        // installed, so tapping the current font again is ignored.
        var lastSelectItemIndex = -1

        binding?.let {
            // The job belongs to the activity's lifecycleScope, so it is cancelled with the
            // activity rather than with this dialog, and it suspends 100 ms before touching the
            // view.
            activity?.lifecycleScope?.launch(
                context = Dispatchers.Main,
                block = {
                    delay(100)

                    val selectedIndex = when (DetailNewsUI.sLastSelectedType) {
                        // Maps the stored font to its position in the view, 0 through 5; any other
                        // stored value falls back to 0, the system font.
                        DetailNewsUI.FONT_SYSTEM_ANDROID -> 0
                        DetailNewsUI.FONT_ROBOTO_MEDIUM -> 1
                        DetailNewsUI.FONT_GEMUNUC_LIBRE_REGULAR -> 2
                        DetailNewsUI.FONT_NOTO_SANS -> 3
                        DetailNewsUI.FONT_NOTO_SERIF -> 4
                        DetailNewsUI.FONT_MISTRAL -> 5
                        else -> 0
                    }

                    it.typeFaceView.setSelectedItemState(selectedIndex)
                    lastSelectItemIndex = selectedIndex

                    it.typeFaceView.setOnSelectedListener {
                        // For example, with FONT_NOTO_SANS stored the index is 3: tapping 3
                        // returns here, while tapping 4 stores FONT_NOTO_SERIF and recreates the
                        // activity.
                        if (lastSelectItemIndex == it) return@setOnSelectedListener
                        lastSelectItemIndex = it
                        // An index outside 0–5 matches no branch and stores nothing, yet the
                        // activity is still recreated below.
                        when (it) {
                            0 -> DetailNewsUI.setNewsFontType(
                                DetailNewsUI.FONT_SYSTEM_ANDROID
                            )

                            1 -> DetailNewsUI.setNewsFontType(
                                DetailNewsUI.FONT_ROBOTO_MEDIUM
                            )

                            2 -> DetailNewsUI.setNewsFontType(
                                DetailNewsUI.FONT_GEMUNUC_LIBRE_REGULAR
                            )

                            3 -> DetailNewsUI.setNewsFontType(
                                DetailNewsUI.FONT_NOTO_SANS
                            )

                            4 -> DetailNewsUI.setNewsFontType(
                                DetailNewsUI.FONT_NOTO_SERIF
                            )

                            5 -> DetailNewsUI.setNewsFontType(
                                DetailNewsUI.FONT_MISTRAL
                            )
                        }
                        // Runs after every accepted choice; the safe call skips it when the
                        // fragment is no longer attached to an activity.
                        activity?.recreate()
                    }
                }
            )
            // The size gear (the view draws the font size steps): shows the stored gear and publishes
            // a new one under "typeface_font_request_key". Launched after the block above, so its
            // listener is the one the selector keeps.
            activity?.lifecycleScope?.launch(Dispatchers.Main) { app.dialog.TypeFaceFontInitJob(it, kotlin.jvm.internal.Ref.IntRef().apply { element = -1 }, this@TypeFaceFontDialogFragment).invoke() }
        }
    }

    override fun initData() {
        binding?.let {
            // bodyOutside covers the area around the panel, so tapping outside the font choices
            // closes the dialog.
            it.bodyOutside.setDebouncedClickListener {
                dismiss()
            }
        }
    }
}
