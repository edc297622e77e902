/*
 * Builds the weather screen from an intent that carries the current city as JSON, then clicks the
 * single link in the widget tip and checks the add-widget dialog it shows. The test calls the
 * link's span directly, and idles the main looper after each step so that posted work and fragment
 * changes have run before anything is checked. Each of the dialog's two buttons must leave the
 * fragment no longer added. The link is clicked a second time to get a fresh dialog for the second
 * button.
 */
package com.telrenia.android.localnews.ui.home.weather

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.test.core.app.ApplicationProvider
import app.json.JsonUtils
import app.location.CityLocator
import app.ui.binding.ProfileHeaderBinding
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.AddWeatherWidgetTipDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The weather screen's widget tip: the linked words under the forecast open the add-weather-widget
 * dialog, and its "more" and close buttons close it.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailDialogsTest {

    @Test
    fun widgetTipLink_opensTheAddWidgetDialog_andItsButtonsCloseIt() {
        // Called only for its effect: the result is dropped.
        NewsServer.shared()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The intent the push route builds (GoMainAction).
        val intent = Intent(app, WeatherDetailActivity::class.java)
            .putExtra("from", "Push")
            .putExtra("city", JsonUtils.toJson(CityLocator.getCurrentCity()))
        val controller = Robolectric.buildActivity(WeatherDetailActivity::class.java, intent).setup()
        val screen = controller.get()
        // Lets the screen's posted start-up work run before the tip is read.
        shadowOf(Looper.getMainLooper()).idle()
        val tip = screen.binding.tvAddWidgetTip

        // The cast fails if the tip holds plain text. single() needs exactly one ClickableSpan in
        // the whole text.
        val text = tip.text as Spanned
        // A span has no view of its own to tap, so its onClick is called with the tip view.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(tip)
        shadowOf(Looper.getMainLooper()).idle()

        // single() also proves the click added exactly one dialog fragment.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<AddWeatherWidgetTipDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        tap((dialog.binding as ProfileHeaderBinding).tvMore)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)

        // The Spanned read earlier is reused, so its span still opens the dialog.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(tip)
        shadowOf(Looper.getMainLooper()).idle()
        // single() again shows the first dialog is gone rather than stacked under the new one.
        val again = screen.supportFragmentManager.fragments.filterIsInstance<AddWeatherWidgetTipDialog>().single()
        tap((again.binding as ProfileHeaderBinding).actionClose)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(again.isAdded)
        // A screen left open would keep answering the app-wide events of later tests.
        controller.pause().stop().destroy()
    }
}
