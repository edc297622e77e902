package ui

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.news.view.BaseDialogActivity

/**
 * The screen base that the listen-news list extends, under its hook names: inflateBinding makes
 * the page below the common toolbar, init sets it up and registerListeners wires its events;
 * setTitleText names the page. needRefreshOnNetwork marks a load that found no network, for the
 * next network change to redo.
 */
abstract class BaseActivity<T : ViewBinding> : BaseDialogActivity<T>() {

    var needRefreshOnNetwork = false

    abstract fun inflateBinding(parent: ViewGroup?): T

    abstract fun init()

    abstract fun registerListeners()

    fun setTitleText(title: String) = setToolbarTitle(title)

    override fun createBinding(parent: ViewGroup?): T = inflateBinding(parent)

    override fun initViews() = init()

    override fun initListener() = registerListeners()
}
