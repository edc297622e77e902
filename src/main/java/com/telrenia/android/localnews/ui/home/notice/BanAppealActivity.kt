/*
 * Shows a dialog-style screen where a blocked user types an appeal. Launcher.start passes a source
 * tag, which initViews reports with the show event. createBinding checks that every required child
 * exists and keeps the six references the screen uses. initListener enables submit only while the
 * input is non-empty and attaches debounced click listeners to the close icon, the root and
 * submit. After the first pre-draw it focuses the input, opens the keyboard and then makes the
 * card fully opaque.
 */
package com.telrenia.android.localnews.ui.home.notice

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks2.ActionLambda2
import app.callbacks2.CallbackDispatcher
import app.callbacks2.ClickEventLambda
import app.callbacks3.FragmentFactory
import app.event.ColorRes
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.EditCardBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BanAppealActivity : BaseDialogActivity<ViewBinding>() {

    companion object {
        const val DEFAULT_MODE = 0

        /** Read by the compiled Java FragmentFactory (kind 1) for class loading only. */
        const val INIT_MARKER = 0
    }

    /**
     * lazy with only an initializer uses Kotlin's synchronized mode, so FragmentFactory(1) runs at
     * most once, on first access of value.
     */
    val lazyDelegate = lazy(FragmentFactory(1))

    override fun onResume() {
        super.onResume()
        // Runs on every resume after super.onResume, so these status bar settings are applied
        // again each time the screen comes back.
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.translucent50)
        setLightStatusBar(true)
    }

    // Inflates the layout and binds the required child views.
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        // Eight views are checked in a fixed order, and id tracks the current one. The first
        // missing view ends the chain and is the one named in the exception.
        val view = layoutInflater.inflate(LayoutRes.activity_banned_appeal, parent, false)
        var id = ResourceIds.action_close
        val shapeImageView = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
        if (shapeImageView != null) {
            id = ResourceIds.card_view
            val cardView = ViewBindings.findChildViewById<CardView>(view, id)
            if (cardView != null) {
                val constraintLayout = view as ConstraintLayout
                id = ResourceIds.et
                val editText = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                if (editText != null) {
                    id = ResourceIds.iv_tip_1
                    // Both tip images and all three tip and title texts are only checked for
                    // existence. None of them is kept in the binding.
                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) != null) {
                        id = ResourceIds.iv_tip_2
                        if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) != null) {
                            id = ResourceIds.tv_submit
                            val appCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (appCompatTextView != null) {
                                id = ResourceIds.tv_tip_1
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                    id = ResourceIds.tv_tip_2
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                        id = ResourceIds.tv_title
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                            // The root ConstraintLayout is passed twice, once as
                                            // the binding root and once as the field that later
                                            // gets the root click listener.
                                            return EditCardBinding(
                                                constraintLayout,
                                                shapeImageView,
                                                cardView,
                                                constraintLayout,
                                                editText,
                                                appCompatTextView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing, and id still holds the ID that failed. If
        // the editor is missing, for example, the message names the et ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun hasWindowBackground(): Boolean {
        return false
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun initViews() {

        // The source comes from the extra written by Launcher.start under the same key. "Unknown"
        // is reported when the extra is absent.
        AnalyticsReporter.reportEventWithParams(
            "UserBlocked_AppealPop_Show",
            "From",
            intent.getStringExtra(Launcher.EX_KEY_FROM_EVENT) ?: "Unknown"
        )
    }

    override fun initListener() {
        (binding as EditCardBinding).let { innerBinding ->

            innerBinding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Null text counts as length 0. Any non-empty text, even "  " of length 2,
                    // enables submit.
                    innerBinding.appCompatTextView.isEnabled = (s?.length ?: 0) > 0
                }
            })

            // Debounced listeners drop rapid repeat taps, so one press triggers the handler once.
            innerBinding.shapeImageView.setDebouncedClickListener(ClickEventLambda(this, 6))

            // This is the root view itself, so the listener covers taps that no child consumes.
            // CallbackDispatcher kind 4 is this screen's close; ActionLambda2 kind 4 refreshes the
            // comment notices, so the two listeners' classes stood swapped here.
            innerBinding.constraintLayout.setDebouncedClickListener(CallbackDispatcher(this, 4))

            // The submit button (enabled by the text watcher above): ActionLambda2 kind 3 sends
            // the appeal (CallbackDispatcher kind 3 forwards a Drawable to a callback).
            innerBinding.appCompatTextView.setDebouncedClickListener(ActionLambda2(this, 3))
        }
        // Once the input is laid out, show the keyboard and then reveal the card.
        (binding as EditCardBinding).apply {
            // doOnPreDraw fires once, just before the first draw, so focusing and opening the
            // keyboard wait until the input is laid out.
            editText.doOnPreDraw {
                // lifecycleScope cancels this coroutine when the activity is destroyed, so the
                // delayed view updates cannot run after teardown.
                lifecycleScope.launch {
                    delay(100)
                    editText.apply {
                        // A failure to focus or show the keyboard is only printed. Execution
                        // continues, and the card is still revealed after the second delay.
                        try {
                            requestFocus()
                            (this@BanAppealActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(
                                    editText, InputMethodManager.SHOW_IMPLICIT
                                )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    delay(100)
                    // About 200 ms after the pre-draw, the card is set to full opacity, once the
                    // keyboard request has been made.
                    cardView.alpha = 1F
                }
            }
        }
    }

    object Launcher {

        /**
         * The same key is read back in initViews, so writer and reader stay in step.
         */
        internal const val EX_KEY_FROM_EVENT = "EX_KEY_FROM_EVENT"

        fun start(
            fragmentActivity: FragmentActivity,
            fromEvent: String
        ) {
            // The explicit intent targets this activity with the caller as context. The source tag
            // is then added and the activity is started from the caller.
            val intent = Intent(fragmentActivity, BanAppealActivity::class.java)
            if (fragmentActivity == null) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            intent.putExtra(EX_KEY_FROM_EVENT, fromEvent)
            fragmentActivity.startActivity(
                intent
            )
        }
    }

}
