/*
 * A single Robolectric test hosts MyContentCommentFragment in a bare FragmentActivity with a user
 * id argument. It flips the fragment's toggle group between its two buttons and checks, after each
 * change, which of the child lists norFragment and videoFragment is hidden.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The user's comments page (CommentToggleListener): the news list shows first, the video button
 * swaps in the video list, and the news button swaps back.
 */
@RunWith(RobolectricTestRunner::class)
class MyContentCommentToggleTest {

    @Test
    fun toggleSwapsTheNewsAndVideoLists() {
        NewsServer.shared()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment gets its user id under EX_KEY_USER_ID, and commitNow attaches it before any
        // check runs.
        val page = MyContentCommentFragment().apply { arguments = Bundle().apply { putLong("EX_KEY_USER_ID", 7L) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        assertFalse(page.norFragment.isHidden)
        assertTrue(page.videoFragment.isHidden)

        page.binding!!.toggleGroup.check(R.id.btn_video)
        // The main looper is idled after each check so that posted work runs before the hidden
        // states are read.
        ShadowLooper.idleMainLooper()
        assertTrue(page.norFragment.isHidden)
        assertFalse(page.videoFragment.isHidden)

        page.binding!!.toggleGroup.check(R.id.btn_news)
        ShadowLooper.idleMainLooper()
        assertFalse(page.norFragment.isHidden)
        assertTrue(page.videoFragment.isHidden)
    }
}
