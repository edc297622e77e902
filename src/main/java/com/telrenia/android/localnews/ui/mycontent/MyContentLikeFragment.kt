package com.telrenia.android.localnews.ui.mycontent

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMyContentCommentBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.mycontent.LikeToggleListener
import resource.ResourceIds

class MyContentLikeFragment : BaseBindingFragment<ViewBinding>() {
    private val userId by lazy {
        arguments?.getString(USER_ID, SpManager.getString(PREF_NEWS_USER_ID))?.toLongOrNull()
            ?: 0L
    }

    private val norFragment by lazy {
        MyContentLikeNorFragment().apply {
            // The id is passed as a string because the child reads it with getString. An
            // unresolved id travels as "0".
            arguments = bundleOf(USER_ID to "$userId")
        }
    }

    private val videoFragment by lazy {
        MyContentLikeVideoFragment().apply {
            arguments = bundleOf(USER_ID to "$userId")
        }
    }


    override fun createBinding(): ViewBinding {
        return FragmentMyContentCommentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Both children share one container. The video list starts visible and the other hidden,
        // and the toggle listener switches between them later.
        childFragmentManager.beginTransaction().let {
            it.add(ResourceIds.fly, videoFragment)
            it.add(ResourceIds.fly, norFragment)
            it.show(videoFragment)
            it.hide(norFragment)
            // If state has already been saved, this transaction can be lost instead of throwing.
            it.commitAllowingStateLoss()
        }
    }

    override fun initData() {
        binding?.run {
            toggleGroup.addOnButtonCheckedListener(
                LikeToggleListener(this@MyContentLikeFragment)
            )
        }
    }
}
