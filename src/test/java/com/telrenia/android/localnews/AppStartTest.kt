package com.telrenia.android.localnews

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The app's start, with Robolectric as its host: the application class comes from the manifest,
 * the launcher SplashActivity runs its startup jobs and opens the next screens until MainActivity,
 * whose bottom tabs are each selected. A PNG picture of every screen passed through is saved
 * into target/screens (the README's start command runs this test alone).
 *
 * The app's server is the stand-in of stubs/server, loaded with stubs/server/sample-data.json.
 * The classes are looked up by name, so that this test compiles while they are still out of the
 * build; until they are in, it is skipped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private val screens = File(System.getProperty("screens.dir") ?: "target/screens")
    private var shot = 0

    @Test
    fun startRunsFromSplashToMainTabs() {
        // The app's calls go to the stand-in server on this machine, which holds the sample news.
        val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        NewsServer.shared().store().load(sample)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val appClass = find("com.telrenia.android.localnews.NewsApplication")
        assumeTrue("NewsApplication is not in the build yet", appClass != null)
        assertTrue("the manifest names NewsApplication", appClass!!.isInstance(app))

        val splashClass = activityClass("com.telrenia.android.localnews.ui.splash.SplashActivity")
        val mainClass = activityClass("com.telrenia.android.localnews.ui.MainActivity")
        assumeTrue("SplashActivity and MainActivity are not in the build yet",
            splashClass != null && mainClass != null)

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals("the launcher activity", splashClass!!.name, launcher?.component?.className)
        screens.mkdirs()

        // Each started screen is opened with the intent its predecessor sent, until MainActivity.
        val activity = startToMain(mutableListOf()) { save(it, it.javaClass.simpleName) }

        val tabs = findAll(activity.window.decorView, BottomNavigationView::class.java).firstOrNull()
            ?: throw AssertionError("MainActivity shows no bottom tabs")
        val menu = tabs.menu
        assertTrue("MainActivity has bottom tabs", menu.size() > 0)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            tabs.selectedItemId = item.itemId
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            assertEquals(item.itemId, tabs.selectedItemId)
            save(activity, "${activity.javaClass.simpleName}-tab$i-${item.title}")
            if (i == 0) {
                // The For You list fills once the feed's IO jobs have answered (up to 10 s).
                val forYouFilled = { findAll(activity.window.decorView, RecyclerView::class.java).any { it.id == R.id.list && (it.adapter?.itemCount ?: 0) > 0 } }
                assertTrue("the Home tab's For You list holds news", waitUntil(10_000, advanceMs = 250, done = forYouFilled))
                // Its rows are laid out and drawn: a row's title is a title the server holds.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
                val list = findAll(activity.window.decorView, RecyclerView::class.java).first { it.id == R.id.list && it.adapter!!.itemCount > 0 }
                assertTrue("the For You list draws rows", list.childCount > 0)
                val titles = sample.getAsJsonArray("news").map { it.asJsonObject.get("title").asString }.toSet()
                val shown = findAll(list, TextView::class.java).map { it.text.toString() }
                assertTrue("a For You row shows a title the server holds: $shown", shown.any { it in titles })
            }
        }
    }

    /** Lets the screen's startup jobs run, in steps of the main looper's clock, for up to 30 s. */

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(++shot, name.replace(Regex("[^A-Za-z0-9_-]"), "_")))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun find(name: String): Class<*>? =
        try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String): Class<out Activity>? =
        find(name)?.takeIf { Activity::class.java.isAssignableFrom(it) } as Class<out Activity>?

    private fun <T : View> findAll(view: View, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        if (type.isInstance(view)) found += type.cast(view)!!
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) found += findAll(view.getChildAt(i), type)
        }
        return found
    }
}
