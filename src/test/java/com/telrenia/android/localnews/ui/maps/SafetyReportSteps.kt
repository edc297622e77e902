/*
 * Forces the device online, walks from the main screen to the safety report and hands both screens
 * to use, then puts the network back. It sets an internet capability on the active network before
 * any tap, so the map opens in its online state rather than under the no-network cover. The
 * finally block runs even when use throws, so the capabilities are restored after a failed
 * assertion as well.
 */
package com.telrenia.android.localnews.ui.maps

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitOutTapGuard
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * With the device online (its network put back after [use]), from the main screen: the map button,
 * then the map's Report. [use] gets the map's and the report's screens.
 */
fun onlineSafetyReport(main: MainActivity, use: (ActivityController<ZalveVanActivity>, ActivityController<SafetyReportActivity>) -> Unit) {
    val cm = main.getSystemService(ConnectivityManager::class.java)
    // Kept as found, which may be null, and written back unchanged at the end.
    val before = cm.getNetworkCapabilities(cm.activeNetwork)
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
    try {
        waitOutTapGuard()
        tap(main.binding.mainMenu.actionMap)
        // Robolectric only records a started intent, so nextStarted takes the intent the tap fired
        // and the screen is built from it here.
        val map = Robolectric.buildActivity(ZalveVanActivity::class.java, nextStarted(main)).setup()
        waitOutTapGuard()
        tap(map.get().binding.header.llReport)
        use(map, Robolectric.buildActivity(SafetyReportActivity::class.java, nextStarted(map.get())).setup())
    } finally {
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, before)
    }
}
