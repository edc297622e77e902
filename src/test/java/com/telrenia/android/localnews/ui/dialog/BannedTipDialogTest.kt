package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ban tip that a banned user's comment gets (shown as AddCommentCoroutine shows it): its
 * cancel button closes it, its OK button opens the ban appeal and closes it.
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
        first.binding!!.btnCancle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isAdded)
        assertEquals(null, shadowOf(host).nextStartedActivity)

        val second = show(host)
        second.binding!!.btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(BanAppealActivity::class.java.name, opened.component?.className)
        assertEquals("Comment_Pop", opened.getStringExtra("EX_KEY_FROM_EVENT"))
        assertFalse(second.isAdded)
    }
}
