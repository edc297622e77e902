package com.telrenia.android.localnews.ui.home.news

import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.CardTextBinding3
import app.util2.setDebouncedClickListener

class ChargeNewsFragment : BaseBindingFragment<ViewBinding>() {
    override fun createBinding(): ViewBinding {
        return CardTextBinding3.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as CardTextBinding3?)?.apply {
        }
    }

    override fun initData() {
        (binding as CardTextBinding3?)?.root?.setDebouncedClickListener {
            app.localnews.MainSwitcher.switchToLocal()
        }
    }
}
