package fragmentbase

import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment

/**
 * The binding fragment base under the names CouponFragment overrides (initViews, initListeners):
 * BaseBindingFragment's initView and initListener hand on to them.
 */
abstract class BaseFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    abstract fun initViews()

    open fun initListeners() {}

    override fun initView() = initViews()

    override fun initListener() = initListeners()
}
