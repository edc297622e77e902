package com.telrenia.android.localnews.ui.post

import android.os.Looper
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The subject picker's Enter key (SelectSubjectKeyListener) searches the typed words at once, even
 * below the three characters that typing needs before it schedules a search.
 */
@RunWith(RobolectricTestRunner::class)
class SelectSubjectEnterKeyTest {

    @Test
    fun enterSearchesTheTypedWords() {
        NewsServer.shared()
        val activity = Robolectric.buildActivity(SelectSubjectActivity::class.java).setup().get()

        // Two characters: typing alone clears the search keyword.
        activity.binding.etKey.setText("ab")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", activity.searchAdapter.getSearchKeyword())

        // Enter within 300 ms of the last debounced action (opening the screen is one) is ignored.
        Thread.sleep(300)
        activity.binding.etKey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ab", activity.searchAdapter.getSearchKeyword())
    }
}
