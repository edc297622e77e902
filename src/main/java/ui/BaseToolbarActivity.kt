package ui

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.news.view.BaseDialogActivity

/**
 * The screen base that the listen-news detail extends, under its hook names: initBinding makes
 * the page below the common toolbar, init sets it up and bindEvents wires its events.
 * isNeedRefresh marks a load that found no network, for the next network change to redo.
 */
abstract class BaseToolbarActivity<T : ViewBinding> : BaseDialogActivity<T>() {

    var isNeedRefresh = false

    abstract fun initBinding(root: ViewGroup): T

    abstract fun init()

    abstract fun bindEvents()

    override fun createBinding(parent: ViewGroup?): T = initBinding(parent ?: FrameLayout(this))

    override fun initViews() = init()

    override fun initListener() = bindEvents()
}
