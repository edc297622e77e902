package app.favor

import com.google.android.material.tabs.TabLayout

/**
 * Every callback is left empty.
 */
class TabSelectListener : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2) {
    }

    override fun b(tab: TabLayout.g_2) {
    }

    override fun c(tab: TabLayout.g_2) {
    }
}
