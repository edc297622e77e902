package activitybase

import android.view.View
import androidx.viewbinding.ViewBinding
import app.news.view.BaseDialogActivity

/**
 * The screen base that the coupon, election, login and permission screens extend, under its hook
 * names: init sets the page up (registering its launchers), setupViews fills the views after it,
 * initListeners wires the clicks, isOptionEnabled says whether the toolbar's right menu shows and
 * isFullScreen whether the page goes without the toolbar.
 */
abstract class BaseActivity<T : ViewBinding> : BaseDialogActivity<T>() {

    abstract fun init()

    open fun initListeners() {}

    open fun setupViews() {}

    open fun isOptionEnabled(): Boolean = true

    open fun isFullScreen(): Boolean = false

    override fun hasToolbar(): Boolean = !isFullScreen()

    override fun initViews() {
        if (hasToolbar() && !isOptionEnabled()) {
            mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        }
        init()
        setupViews()
    }

    override fun initListener() = initListeners()

    override fun initData() {}
}
