/*
 * All three tab callbacks have empty bodies, so selecting, unselecting or reselecting a tab does
 * nothing.
 */
package app.media

import com.google.android.material.tabs.TabLayout

class MediaTabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
