/*
 * Prompts for location permission in a full-style themed dialog. It shows the currently located
 * city, plays a one-shot location animation (night or day variant) and a looping ripple. Callers
 * set handlers through setCallback, callback, onAllowClick or the Any-typed callback and dismiss
 * properties. They open it through showFrom, which records source for the analytics events sent on
 * show and on every tap. Each tap reports, dismisses and only then runs its handler. The back key
 * is swallowed, so the buttons are the only way out.
 */
package com.telrenia.android.localnews.ui.dialog

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.event.DialogThemes
import app.location.CityLocator
import app.resource.LayoutRes
import app.resource.RawRes
import resource.ResourceIds
import app.ui.binding.LottieLayoutBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * Location permission prompt; every button dismisses it. The close button calls the handler set
 * through dismiss, the others the callback set through setCallback.
 */
class LocationPermissionDialog : BaseBindingDialogFragment<LottieLayoutBinding>() {

    /**
     * Receives the tapped view; while null, the non-close targets only report and dismiss. Any of
     * the setters below overwrites it, and the last write wins.
     */
    var onAllowClick: ((v: View) -> Unit)? = null
    /**
     * Written only through the dismiss property setter.
     */
    private var onCloseListener: ((v: View) -> Unit)? = null

    /** onAllowClick under the name the location settings' merged case sets it by. */
    var callback: ((Any?) -> Any?)? = null
        // Its own JVM name: setCallback(call) below already takes that name.
        @JvmName("setCallbackFunction")
        set(value) {
            field = value
            // Adapts the Any-typed function to a View handler: the tapped view is passed as its
            // argument and its result is dropped. Assigning null clears onAllowClick as well.
            onAllowClick = value?.let { f -> { v: View -> f(v); Unit } }
        }

    /** The close handler under the name the location settings' merged case sets it by. */
    var dismiss: ((Any?) -> Any?)? = null
        set(value) {
            field = value
            // Same adaptation for the close button; assigning null clears onCloseListener.
            onCloseListener = value?.let { f -> { v: View -> f(v); Unit } }
        }

    /**
     * Top margin in pixels for the close button, applied in initView only when above 0; 0 keeps
     * the layout's margin.
     */
    var topMargin: Int = 0
    /**
     * Set by showFrom and sent as the location parameter of every analytics event this dialog
     * reports.
     */
    private var source = ""

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): LottieLayoutBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_location_permission, null, false)
        var id = ResourceIds.action_close
        val actionClose = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (actionClose != null) {
            id = ResourceIds.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (actionOpen != null) {
                id = ResourceIds.guideline
                if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                    id = ResourceIds.iv_polygon
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = ResourceIds.ll_location
                        val llLocation = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (llLocation != null) {
                            id = ResourceIds.ll_notification_app
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = ResourceIds.lottie
                                val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                                if (lottie != null) {
                                    id = ResourceIds.lottie_location
                                    val lottieLocation = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                                    if (lottieLocation != null) {
                                        id = ResourceIds.lottie_ripple
                                        val lottieRipple = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                                        if (lottieRipple != null) {
                                            id = ResourceIds.tv_city_name
                                            val tvCityName = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (tvCityName != null) {
                                                id = ResourceIds.tv_notification_allow
                                                val tvNotificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (tvNotificationAllow != null) {
                                                    return LottieLayoutBinding(
                                                        view as ConstraintLayout, actionClose, actionOpen, llLocation,
                                                        lottie, lottieLocation, lottieRipple, tvCityName,
                                                        tvNotificationAllow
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
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        binding?.apply {
            if (topMargin > 0) {
                val layoutParams = actionClose.layoutParams as? ConstraintLayout.LayoutParams
                // The params object is changed in place; params that are not ConstraintLayout
                // params are skipped.
                layoutParams?.topMargin = topMargin
            }

            val locationName = CityLocator.getDisplayName()
            tvCityName.text = locationName
            // The night animation is used when day-night mode is enabled, the day one otherwise.
            if (NewsApplication.isDayNightModeEnabled()) {
                lottieLocation.setAnimation(RawRes.json_location_night)
            } else {
                lottieLocation.setAnimation(RawRes.json_location)
            }
            // repeatCount 0 plays the location animation once, so onAnimationEnd fires after that
            // single pass.
            lottieLocation.repeatCount = 0
            lottieLocation.playAnimation()
            // The ripple starts right away, so the listener's later call is turned away by
            // rippleStarted.
            startRipple()

            // The flag is set to true and not changed anywhere here, so every end of the location
            // animation calls startRipple.
            val stop = Ref.BooleanRef()
            stop.element = true
            lottieLocation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    if (stop.element) {
                        startRipple()
                    }
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

            })
        }

    }

    /**
     * Makes startRipple start the ripple once per dialog instance, however many times it is
     * called.
     */
    private var rippleStarted = false
    fun startRipple() {
        if (!rippleStarted) {
            rippleStarted = true
            binding?.apply {
                // -1 is Lottie's infinite repeat count, so the ripple loops until the dialog goes
                // away.
                lottieRipple.repeatCount = -1
                lottieRipple.visibility = View.VISIBLE
                lottieRipple.playAnimation()
            }
        }
    }

    override fun initData() {
        val dispatcher = Dispatchers.Main.immediate
        val eventViewModel = EventViewModelProvider.get() as EventViewModel?
        if (eventViewModel != null) {
            val eventName = LocationEvent::class.java.name
            eventViewModel.observeEvent<LocationEvent>(this, eventName, dispatcher, false) {
                // Each LocationEvent refreshes the city name while the dialog is open.
                binding?.tvCityName?.text = CityLocator.getDisplayName()
            }
        }
        binding?.apply {
            // All four targets, the close button included, send the same click event; the close
            // button calls onCloseListener, the others onAllowClick.
            lottie.setDebouncedClickListener {
                onCloseClick(lottie)
            }
            tvNotificationAllow.setDebouncedClickListener {
                onCloseClick(tvNotificationAllow)
            }
            actionOpen.setDebouncedClickListener {
                onCloseClick(actionOpen)
            }
            actionClose.setDebouncedClickListener {
                // The close tap reports the same event name and parameter as the other targets, so
                // the report does not tell it apart.
                AnalyticsReporter.reportEventWithParams("Location_Permission_Click", "location", source)
                dismissAllowingStateLoss()
                onCloseListener?.invoke(actionClose)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, DialogThemes.DialogThemeStatus)
    }

    /**
     * Shared by the lottie, allow and open targets. The tapped view is passed on, so onAllowClick
     * can tell which one was used.
     */
    fun onCloseClick(v: View) {
        AnalyticsReporter.reportEventWithParams("Location_Permission_Click", "location", source)

        dismissAllowingStateLoss()
        onAllowClick?.invoke(v)
    }

    fun showFrom(fragmentManager: FragmentManager, from: String) {
        // source is set before showDialog, so the show event already carries it.
        this.source = from
        showDialog(fragmentManager)
    }

    fun setCallback(call: (v: View) -> Unit) {
        // Replaces any handler set earlier through the callback property or the callback builder.
        this.onAllowClick = call
    }

    /** setCallback in the builder form CitySearchFragment chains: sets onAllowClick, returns this. */
    fun callback(block: (View) -> Unit): LocationPermissionDialog {
        // Same effect as setCallback, but returns this so calls can be chained.
        this.onAllowClick = block
        return this
    }

    // GUESS: the tree holds no body for this; only its call site (CitySearchFragment). It keeps the
    // block; no button of this layout opens the settings apart from the allow path.
    var onOpenSettings: (() -> Unit)? = null

    /**
     * Stores the block and returns this for chaining.
     */
    fun onOpenSettingsClick(block: () -> Unit): LocationPermissionDialog {
        this.onOpenSettings = block
        return this
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        // Reported on every showDialog call, whether it comes directly or through showFrom.
        AnalyticsReporter.reportEventWithParams("Location_Permission_Show", "location", source)

        super.showDialog(fragmentManager)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Returning true for the back key consumes it, so back never closes the dialog; other
            // keys return false and keep their default handling.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }
}
