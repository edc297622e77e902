package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.EditCardBinding
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The ban tip that a banned user's comment gets (shown as AddCommentCoroutine shows it): its
 * cancel button closes it, its OK button opens the ban appeal and closes it; the appeal sends its
 * text to the server and closes.
 */
@RunWith(RobolectricTestRunner::class)
class BannedTipDialogTest {

    private fun show(host: AppCompatActivity) = BannedTipDialog().apply {
        arguments = Bundle().also {
            it.putString("from", "Comment_Pop")
            it.putInt("blackType", 1)
            it.putLong("blackEndTime", System.currentTimeMillis() + 3 * 24 * 3600 * 1000L)
        }
    }.also {
        it.showDialog(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cancelClosesAndOkOpensTheBanAppeal() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val first = show(host)
        assertTrue(first.isAdded)
        tap(first.binding!!.btnCancle)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isAdded)
        assertEquals(null, shadowOf(host).nextStartedActivity)

        val second = show(host)
        tap(second.binding!!.btnOk)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(BanAppealActivity::class.java.name, opened.component?.className)
        assertEquals("Comment_Pop", opened.getStringExtra("EX_KEY_FROM_EVENT"))
        assertFalse(second.isAdded)

        val store = NewsServer.shared().store()
        val appeal = Robolectric.buildActivity(BanAppealActivity::class.java, opened).setup().get()
        val card = appeal.binding as EditCardBinding
        card.editText.setText("I quoted the rules, not broke them")
        tap(card.appCompatTextView)
        assertTrue("the appeal is not sent", waitUntil(10_000) {
            store.reports().any { it.get("kind").asString == "block_appeal" && it.get("content").asString == "I quoted the rules, not broke them" }
        })
        assertTrue(waitUntil(5_000) { appeal.isFinishing })
    }
}
