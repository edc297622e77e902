/*
 * A Robolectric test posts a user-generated text through ApiClient and reads the session user's id
 * from the server store. It then hosts MyContentPostFragment for that id in a bare activity until
 * the post's text appears among the fragment's adapter items.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The user's posts page (MyContentPostFragment): the posts the user sent to the server are read back into its list. */
@RunWith(RobolectricTestRunner::class)
class MyContentPostFragmentTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theUsersOwnPostsAreListed() {
        val text = "Volunteers cleared the Ashgrove park trail this morning."
        val posted = runBlocking { ApiClient.service.postUgcContent(hashMapOf("content" to text)) }
        // The fragment is given the user id the server holds for the session, so it lists the
        // posts of the user who just posted.
        val userId = NewsServer.shared().store().sessionUserInfo().get("id").asLong

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = MyContentPostFragment().apply { arguments = Bundle().apply { putLong("EX_KEY_USER_ID", userId) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // realPostContent may be null on an item, and such items never match.
        val listed = { page.adapter.items.any { it.realPostContent?.content == text } }
        waitUntil(5_000) { listed() }
        // The post's response code goes into the failure message, so a failed post can be told
        // apart from a list that does not load it.
        assertTrue("posted ${posted.code}", listed())
    }
}
