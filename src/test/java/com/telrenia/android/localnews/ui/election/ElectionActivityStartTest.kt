package com.telrenia.android.localnews.ui.election

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The election home opens with the place it was opened from: a push opens it with source index
 * 2, which the screen keeps as fromSource for its show event.
 */
@RunWith(RobolectricTestRunner::class)
class ElectionActivityStartTest {

    @Test
    fun pushOpensTheElectionHomeWithItsSource() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ElectionActivity.open(host, ElectionActivity.ElectionNavigator.ElectionSource.Fcm)

        val started = shadowOf(host).nextStartedActivity
        assertEquals(ElectionActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("election_activity_from", -1))
        Robolectric.buildActivity(ElectionActivity::class.java, started).setup()
        assertEquals(2, ElectionActivity.fromSource)
    }
}
