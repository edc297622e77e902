/*
 * Shows one user's comments as two child lists in the fly container, with one hidden and one shown
 * rather than replaced. userId comes from the arguments, 0 when absent, and is passed to both
 * children. The lazy children reuse any instance the child fragment manager restored under the
 * "nor" or "video" tag. initView adds both once with "nor" visible, and initData hands the toggle
 * group to CommentToggleListener.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import app.mycontent.CommentToggleListener
import resource.ResourceIds
import app.ui.binding.FragmentMyContentCommentBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment

class MyContentCommentFragment : BaseBindingFragment<FragmentMyContentCommentBinding>() {
    val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }
    val norFragment by lazy {
        val args = Bundle().apply { putLong("EX_KEY_USER_ID", userId) }
        childFragmentManager.findFragmentByTag("nor") as? MyContentCommentNorFragment
            ?: MyContentCommentNorFragment().apply { arguments = args }
    }
    val videoFragment by lazy {
        val args = Bundle().apply { putLong("EX_KEY_USER_ID", userId) }
        childFragmentManager.findFragmentByTag("video") as? MyContentCommentVideoFragment
            ?: MyContentCommentVideoFragment().apply { arguments = args }
    }

    override fun createBinding(): FragmentMyContentCommentBinding {
        return FragmentMyContentCommentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Either tag present means the children were restored, and adding them again would
        // duplicate them.
        if (childFragmentManager.findFragmentByTag("video") != null ||
            childFragmentManager.findFragmentByTag("nor") != null
        ) return
        childFragmentManager.beginTransaction().apply {
            add(ResourceIds.fly, videoFragment, "video")
            add(ResourceIds.fly, norFragment, "nor")
            hide(videoFragment)
            show(norFragment)
            commitAllowingStateLoss()
        }
    }

    override fun initData() {
        binding?.apply {
            toggleGroup.addOnButtonCheckedListener(CommentToggleListener(this@MyContentCommentFragment))
        }
    }
}
