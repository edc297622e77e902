/*
 * Renders an EarthquakeIntensityView for LEVEL_3 at 80 by 80 and checks the circle's fill colour
 * at a point clear of the label, and that the corner outside the circle is left transparent.
 */
package com.telrenia.android.localnews.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.model.EarthquakeIntensity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EarthquakeIntensityViewTest {

    @Test
    fun drawsTheCircleInTheColourOfItsIntensity() {
        val view = EarthquakeIntensityView(ApplicationProvider.getApplicationContext(), null)
        view.setIntensity(EarthquakeIntensity.LEVEL_3, "3")
        val spec = View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 80, 80)

        // A fresh transparent bitmap, so any pixel the view leaves untouched reads as
        // Color.TRANSPARENT.
        val bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))

        // Inside the circle, away from the centred label; the corner stays blank.
        assertEquals(Color.parseColor("#0E59E0"), bitmap.getPixel(40, 10))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0))
    }
}
