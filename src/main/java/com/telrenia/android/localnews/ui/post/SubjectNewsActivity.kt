/*
 * Shows one subject's posts. Launcher.start puts the subject's id and name into the intent, and
 * the lazy properties read them back. initViews sets the title and passes the id to
 * SubjectNewsFragment in its arguments, under the same KEY_SUBJECT_ID key.
 */
package com.telrenia.android.localnews.ui.post

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import app.callbacks2.TaskType
import app.dialog.ViewActionHandler
import app.news.view.BaseDialogActivity
import app.ui.binding.ActivitySubjectNewsBinding
import app.util2.setDebouncedClickListener

/**
 * The posts of one subject (SubjectNewsFragment) under the subject's name, with a post button that
 * opens the post screen bound to the subject (TaskType kind 28) and a back button (ViewActionHandler
 * kind 10).
 */
class SubjectNewsActivity : BaseDialogActivity<ActivitySubjectNewsBinding>() {

    /** Opens the subject's posts; a null activity starts nothing. */
    companion object Launcher {
        fun start(subjectId: Long, activity: FragmentActivity?, subjectName: String?) {
            activity?.startActivity(
                Intent(activity, SubjectNewsActivity::class.java)
                    .putExtra(KEY_SUBJECT_ID, subjectId)
                    .putExtra(KEY_SUBJECT_NAME, subjectName)
            )
        }

        const val KEY_SUBJECT_ID = "key_subject_id"
        const val KEY_SUBJECT_NAME = "key_subject_name"
    }

    /**
     * 0 when the intent has no id extra.
     */
    val subjectId: Long by lazy { intent.getLongExtra(KEY_SUBJECT_ID, 0L) }

    val subjectName: String by lazy { intent.getStringExtra(KEY_SUBJECT_NAME) ?: "" }

    /**
     * The layout has its own title and back button.
     */
    override fun hasToolbar(): Boolean = false

    override fun createBinding(parent: ViewGroup?): ActivitySubjectNewsBinding =
        ActivitySubjectNewsBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        binding.title.text = subjectName
        val container = binding.fragmentContainerView.id
        // After a recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second list over it.
        if (supportFragmentManager.findFragmentById(container) == null) {
            val fragment = SubjectNewsFragment()
            fragment.arguments = bundleOf(KEY_SUBJECT_ID to subjectId)
            // Unlike commit, this does not throw once the state is saved, though the add may then
            // be lost.
            supportFragmentManager.beginTransaction()
                .add(container, fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun initData() {
        binding.actionBack.setDebouncedClickListener(ViewActionHandler(this, 10))
        binding.ivPost.setDebouncedClickListener(TaskType(this, 28))
    }
}
