/*
 * Takes the device offline by giving its active network an empty capability set, then opens the
 * safety map with a real tap on the main screen's map icon. It checks that exactly one
 * NoNetworkView sits among the map container's direct children and that it is visible. Its root
 * background has to be a ColorDrawable of R.color.c5. The original capabilities are put back in
 * finally, so a failed assertion does not leave later tests offline.
 */
package com.telrenia.android.localnews.ui.maps

import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitOutTapGuard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Offline, the safety map opened by the main screen's map icon covers its map with the no-network
 * view in the page colour (LazyActionDispatcher kind 4).
 */
@RunWith(RobolectricTestRunner::class)
class ZalveVanNoNetworkTest {

    @Test
    fun offlineTheMapIsCoveredByTheNoNetworkViewInThePageColour() {
        val (activity, _) = startForYou()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Saved so the finally block can restore it.
        val before = cm.getNetworkCapabilities(cm.activeNetwork)
        // The device goes offline: its network has no internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        try {
            waitOutTapGuard()
            val mapIcon = activity.binding.mainMenu.actionMap
            assertEquals(View.VISIBLE, mapIcon.visibility)
            tap(mapIcon)
            val map = Robolectric.buildActivity(ZalveVanActivity::class.java, nextStarted(activity)).setup().get()

            // single throws if the container holds no NoNetworkView, or more than one, as a direct
            // child.
            val offline = map.binding.mapContainer.children.filterIsInstance<NoNetworkView>().single()
            assertEquals(View.VISIBLE, offline.visibility)
            // as? yields null when the background is not a ColorDrawable, and the comparison then
            // fails.
            assertEquals(
                ContextCompat.getColor(map, R.color.c5),
                (offline.binding.root.background as? ColorDrawable)?.color
            )
        } finally {
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, before)
        }
    }
}
