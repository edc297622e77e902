package com.telrenia.android.localnews.ui.home.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonParser
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import standin.server.NewsServer
import java.io.File

/** The For You tests' start: the server holds the sample data, and the main screen shows For You with its news. */
fun startForYou(): Pair<MainActivity, ForyouFragment> {
    NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    var fragment: ForyouFragment? = null
    waitUntil(15_000, advanceMs = 250) {
        if (fragment == null) fragment = findForYou(activity.supportFragmentManager)
        (fragment?.feedAdapter?.itemCount ?: 0) > 0
    }
    assertTrue("For You shows the server's news", (fragment?.feedAdapter?.itemCount ?: 0) > 0)
    return activity to fragment!!
}

private fun findForYou(fm: FragmentManager): ForyouFragment? {
    for (f: Fragment in fm.fragments) {
        if (f is ForyouFragment) return f
        findForYou(f.childFragmentManager)?.let { return it }
    }
    return null
}
