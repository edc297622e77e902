package ol

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.news.view.BaseDialogActivity

/**
 * The screen base that the VIP and auto-start guide screens extend, under its hook names:
 * inflateBinding makes the page, init sets it up, initListeners wires its clicks, initEvents its
 * event observers, and
 * shouldShowToolbar says whether the common toolbar sits above it.
 */
abstract class BaseActivity<T : ViewBinding> : BaseDialogActivity<T>() {

    abstract fun inflateBinding(parent: ViewGroup): T

    abstract fun init()

    open fun initListeners() {}

    /** The screen's event observers (the time trends screen's), wired after its clicks. */
    open fun initEvents() {}

    open fun shouldShowToolbar(): Boolean = true

    /** Without a toolbar or container there is no parent: a bare frame only lends layout params. */
    override fun createBinding(parent: ViewGroup?): T = inflateBinding(parent ?: FrameLayout(this))

    override fun hasToolbar(): Boolean = shouldShowToolbar()

    override fun initViews() = init()

    override fun initListener() {
        initListeners()
        initEvents()
    }

    override fun initData() {}
}
