/*
 * Base dialog fragment whose view comes from a subclass-built ViewBinding, with the root padded by
 * the system bar insets. While the dialog is up, the activity's status bar is made transparent,
 * and the saved colour is put back on dismiss. onCreate sets the style and dismisses a
 * system-restored instance unless the saved recreate flag is true. onCreateView creates the
 * binding. onViewCreated saves the bar colour and then calls initView, initListener and initData
 * in that order. show removes and re-adds the fragment, and a failed show is reported to the
 * dismiss listener.
 */
package com.telrenia.android.localnews.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.event.DialogThemes
import app.event.Dismissible

abstract class BaseBindingDialogFragment<T : ViewBinding> : DialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: T? = null
    /**
     * Called from onDismiss and also when show fails.
     */
    var onDismissListener: Dismissible? = null
    /** The popup queue (app.util2.PopupQueueManager) that shows this dialog, handed in by setDialogQueue. */
    var popupQueue: Any? = null
    var isDismissing = false
    var isShown = false
    /**
     * Written in onSaveInstanceState and read back in onCreate, where false makes a restored
     * instance dismiss itself.
     */
    var isRecreateShow = false
    val recreateShowKey = "recreate_show"
    /**
     * The activity's status bar colour, captured in onViewCreated and restored in onDismiss.
     */
    var savedStatusBarColor = 0

    abstract fun createBinding(): T

    /**
     * Returns the insets unconsumed, so child views still receive them. This does nothing while
     * binding is null, so it must run after createBinding.
     */
    open fun setupWindowInsets() {
        binding?.run {
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }
    }

    /**
     * Uses the string form of the runtime class as the fragment tag.
     */
    open fun showDialog(manager: FragmentManager) {
        show(manager, javaClass.toString())
    }

    /**
     * The listener is stored before showing, so a failing show can still notify it.
     */
    fun showWithDismissListener(manager: FragmentManager, onDismissListener: Dismissible) {
        this.onDismissListener = onDismissListener
        showDialog(manager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DialogThemes.DialogTheme)
        // Any exception is printed, not rethrown, so creation continues.
        runCatching {
            // A dialog restored by the system is dropped unless it was marked for re-showing
            isRecreateShow = savedInstanceState?.getBoolean(recreateShowKey, false) ?: false
            if (savedInstanceState != null && !isRecreateShow) {
                dismissAllowingStateLoss()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = super.onCreateDialog(savedInstanceState)
        view.setCanceledOnTouchOutside(true)
        view.setCancelable(true)
        return view
    }

    /**
     * Final, so subclasses supply their view only through createBinding. The inflater and
     * container are not passed on, so createBinding inflates without a parent.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding()
        setupWindowInsets()
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Restore the status bar colour saved in onViewCreated
        activity?.run {
            // Clears translucent status and lets the window draw the bar background, so the
            // restored colour is visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Qualified with the fragment's label because this block runs with the activity as
            // receiver.
            window.statusBarColor = this@BaseBindingDialogFragment.savedStatusBarColor
        }
        onDismissListener?.dismiss()
    }

    /**
     * Final, so the recreate flag is always saved.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(recreateShowKey, isRecreateShow)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            // Must run before the colour is set to transparent below, or transparent would be
            // saved and restored.
            savedStatusBarColor = window.statusBarColor
        }

        activity?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = android.graphics.Color.TRANSPARENT
        }

        initView()
        initListener()
        initData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Removes a previous instance before adding again, tolerating state loss
        runCatching {
            // commitNow finishes the removal synchronously before the add. commitAllowingStateLoss
            // does not throw after state is saved, but such an add can be lost.
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.remove(this)
            fragmentTransaction.commitNow()
            val addTransaction = manager.beginTransaction()
            addTransaction.add(this, tag)
            addTransaction.commitAllowingStateLoss()
            Unit
        }.onFailure {
            it.printStackTrace()
            // Treats a failed show as a dismissal, so a caller waiting on the listener still
            // proceeds.
            onDismissListener?.dismiss()
        }
    }

    abstract fun initView()
    fun setDialogQueue(queue: Any?) {
        popupQueue = queue
    }

    open fun initListener() {}
    abstract fun initData()
}
