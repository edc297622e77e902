/*
 * Collects three text entries when a city search finds nothing and passes them to onSubmit.
 * createBinding inflates the layout, checks each required child and wraps them in EditFormBinding.
 * initView and initData cast the binding back to that type to set the submit button's state and
 * wire its listeners. Submit is enabled only while the city field has text, and showDialog clears
 * all three fields whenever a binding exists.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.event.DialogThemes
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.EditFormBinding
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class SearchCityNoFindDialog : BaseBindingDialogFragment<ViewBinding>() {
    /**
     * Receives the texts of firstInput, etCity and thirdInput in that order; if null, a submit
     * still dismisses the dialog but the values are dropped.
     */
    var onSubmit: ((String, String, String) -> Unit)? = null

    class CityInputWatcher(private val formBinding: EditFormBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Any non-empty text enables submit, even whitespace; null text counts as length 0.
            formBinding.tvSubmit.isEnabled = (s?.length ?: 0) > 0
        }
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_search_city_no_find, null, false)
        // Every child view is required; the id of the first missing one is reported
        var id = ResourceIds.action_close
        val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
        if (actionClose != null) {
            id = ResourceIds.et_admin
            val firstInput = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
            if (firstInput != null) {
                id = ResourceIds.et_city
                val etCity = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                if (etCity != null) {
                    id = ResourceIds.et_code
                    val thirdInput = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                    if (thirdInput != null) {
                        id = ResourceIds.tv_submit
                        val tvSubmit = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvSubmit != null) {
                            id = ResourceIds.tv_title_tip
                            // tv_title_tip is only checked for presence and is not passed to
                            // EditFormBinding.
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                return EditFormBinding(
                                    view as ConstraintLayout,
                                    actionClose,
                                    firstInput,
                                    etCity,
                                    thirdInput,
                                    tvSubmit
                                )
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup failed; for example, if et_city is missing, the
        // nesting falls through with id equal to ResourceIds.et_city.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        // The cast to a nullable type lets a null binding skip setup instead of throwing.
        val formBinding = binding as (EditFormBinding?)
        formBinding?.apply {
            // Sets the starting state with the same rule as CityInputWatcher, which only reacts to
            // later edits.
            tvSubmit.isEnabled = etCity.text?.length ?: 0 > 0
        }
    }

    override fun initData() {
        val formBinding = binding as (EditFormBinding?)
        formBinding?.apply {
            tvSubmit.setDebouncedClickListener {
                onSubmit?.invoke(
                    firstInput.text.toString(),
                    etCity.text.toString(),
                    thirdInput.text.toString()
                )
                // Runs after the callback; the state-loss variant does not throw if the host state
                // is already saved.
                dismissAllowingStateLoss()
            }
            etCity.addTextChangedListener(CityInputWatcher(this))
            actionClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        super.showDialog(fragmentManager)
        // Reported after super.showDialog with fixed parameter values.
        AnalyticsReporter.reportEventWithParams("Nocity-Show", "style", "Dialoge")
        val formBinding = binding as (EditFormBinding?)
        formBinding?.apply {
            // Clearing etCity fires CityInputWatcher if it is already attached, which disables
            // submit again.
            firstInput.setText("")
            etCity.setText("")
            thirdInput.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is created, so the theme applies to it.
        setStyle(STYLE_NORMAL, DialogThemes.DialogThemeStatus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizes the dialog window when the soft keyboard opens instead of panning it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
