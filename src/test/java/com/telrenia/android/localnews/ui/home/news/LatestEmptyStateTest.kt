package com.telrenia.android.localnews.ui.home.news

import app.localnews.widget.LocalEmptyView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertLaidOutApart
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/** The Home tab's Latest page with no news on the server: its empty state, whose change-city action opens the city settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LatestEmptyStateTest {

    @Test
    fun latestTabWithNoNewsShowsTheEmptyStateAndItsCityAction() {
        // The server holds no news, for the user's city or any other; given back at the end.
        val store = NewsServer.shared().store()
        // Holds what was taken so the finally block can give it back; the try starts only after
        // the taking succeeds.
        val held = store.takeAllNews()
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            val home = tapHomeTab(activity, HomeTabModel.TabHeadlines::class.java)

            // A var, because the polled lambda assigns it on every pass; after the wait it holds
            // the last view found, which the checks below read with !!.
            var empty: LocalEmptyView? = null
            assertTrue("the Latest page shows its empty state", waitUntil(15_000, advanceMs = 250) {
                // Looked up again on each poll, since the HeadlinesFragment and its errorState can
                // appear only after the tab is tapped; until then this gives null.
                empty = home.childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>().firstOrNull()?.errorState
                // Uses isShown rather than non-null, so the wait ends only once the view and all
                // its ancestors are visible.
                empty?.isShown == true
            })
            savePicture(activity, "latest-empty")
            assertLaidOutApart(empty!!, R.id.empty_icon, R.id.empty_content, R.id.icon_location, R.id.change_name)
            val action = empty!!.binding.actionChangeLocation
            // Compares against the app's own string resource, so the label is checked in whatever
            // locale the test runs.
            assertEquals(activity.getString(R.string.App_Manage_City), action.changeName.text.toString())

            waitOutTapGuard()
            tap(action.root)
            // Compares class names, because nextStarted gives back the Intent the activity
            // started, not a running activity.
            assertEquals(LocalSettingActivity::class.java.name, nextStarted(activity)?.component?.className)
            // Ends the activity's lifecycle before the news goes back onto the server.
            controller.pause().stop().destroy()
        } finally {
            // Adds each held news back, whether the test passed or threw.
            held.forEach { store.addNews(it) }
        }
    }
}
