package com.telrenia.android.localnews.ui.post

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A subject opened from a feed (SubjectNewsActivity.Launcher.start) shows its name over the list of
 * its posts, and that list asks for the subject's id; back closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SubjectNewsActivityTest {

    @Test
    fun subjectScreenShowsItsNameAndListsItsPosts() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubjectNewsActivity::class.java)
            .putExtra(SubjectNewsActivity.KEY_SUBJECT_ID, 42L)
            .putExtra(SubjectNewsActivity.KEY_SUBJECT_NAME, "Road works")
        val activity = Robolectric.buildActivity(SubjectNewsActivity::class.java, intent).setup().get()

        assertEquals("Road works", activity.binding.title.text.toString())
        val list = activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainerView.id)
        assertTrue(list is SubjectNewsFragment)
        assertEquals(42L, list!!.requireArguments().getLong(SubjectNewsActivity.KEY_SUBJECT_ID))

        tap(activity.binding.actionBack)
        assertTrue(activity.isFinishing)
    }
}
