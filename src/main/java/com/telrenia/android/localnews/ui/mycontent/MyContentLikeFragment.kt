/*
 * Hosts MyContentLikeVideoFragment and MyContentLikeNorFragment in the fly container for a user's
 * likes, and passes both the same EX_KEY_USER_ID. initView adds them once, showing the video list
 * and hiding the other, and initData hands the toggle group to LikeToggleListener.
 */
package com.telrenia.android.localnews.ui.mycontent

import androidx.core.os.bundleOf
import app.ui.binding.FragmentMyContentCommentBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.mycontent.LikeToggleListener
import resource.ResourceIds

class MyContentLikeFragment : BaseBindingFragment<FragmentMyContentCommentBinding>() {
    private val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    /**
     * A child restored under the tag "nor" is reused before a new one is made.
     */
    val norFragment by lazy {
        childFragmentManager.findFragmentByTag("nor") as? MyContentLikeNorFragment
            ?: MyContentLikeNorFragment().apply {
            arguments = bundleOf("EX_KEY_USER_ID" to userId)
        }
    }

    val videoFragment by lazy {
        childFragmentManager.findFragmentByTag("video") as? MyContentLikeVideoFragment
            ?: MyContentLikeVideoFragment().apply {
            arguments = bundleOf("EX_KEY_USER_ID" to userId)
        }
    }


    override fun createBinding(): FragmentMyContentCommentBinding {
        return FragmentMyContentCommentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // After recreation the child manager already holds the tagged children, so adding them
        // again is skipped.
        if (childFragmentManager.findFragmentByTag("video") != null ||
            childFragmentManager.findFragmentByTag("nor") != null
        ) return
        childFragmentManager.beginTransaction().let {
            it.add(ResourceIds.fly, videoFragment, "video")
            it.add(ResourceIds.fly, norFragment, "nor")
            it.show(videoFragment)
            it.hide(norFragment)
            // Allowing state loss lets the commit go through even after the state was saved.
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
