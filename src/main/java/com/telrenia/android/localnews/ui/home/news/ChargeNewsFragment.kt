/*
 * Shows a news card whose root view, when tapped, switches the app to its local section through
 * MainSwitcher. The tap listener is debounced, so quick repeated taps do not each trigger the
 * switch.
 */
package com.telrenia.android.localnews.ui.home.news

import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.FragmentChargeNewsBinding
import app.util2.setDebouncedClickListener

class ChargeNewsFragment : BaseBindingFragment<ViewBinding>() {
    override fun createBinding(): ViewBinding {
        return FragmentChargeNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as FragmentChargeNewsBinding?)?.apply {
        }
    }

    override fun initData() {
        (binding as FragmentChargeNewsBinding?)?.root?.setDebouncedClickListener {
            app.localnews.MainSwitcher.switchToLocal()
        }
    }
}
