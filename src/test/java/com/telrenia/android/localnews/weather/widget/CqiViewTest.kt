/*
 * Draws a CqiView into a 200 by 200 bitmap after setting its progress, colour and value flags
 * directly, then reads back two pixels: one on the filled part of the arc must equal the colour
 * that was set, and one past the value must carry only the faint track's alpha.
 */
package com.telrenia.android.localnews.weather.widget

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import color.ColorInterpolator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CqiViewTest {

    @Test
    fun drawsTheValueArcInTheBandColour() {
        val view = CqiView(ApplicationProvider.getApplicationContext<Application>())
        // Measured and laid out at exactly 200 by 200 so the view has bounds to draw in; the pixel
        // coordinates read below depend on this size.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)

        // AQI 150 of 300 fills half the arc: from the lower left up to the top.
        view.progress = 150f / view.maxValue
        view.currentColor = ColorInterpolator.blend(0.5f, Color.RED, Color.BLUE)
        view.hasValue = true
        // Set before drawing and checked as false afterwards, so a draw pass must reset it.
        view.needsRedraw = true
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))

        assertFalse(view.needsRedraw)
        // (4, 100) is mid-height near the left edge, inside the filled half of the arc.
        assertEquals(view.currentColor, bitmap.getPixel(4, 100))
        // The right side lies past the value: only the faint track is drawn there.
        assertEquals(0x1F, Color.alpha(bitmap.getPixel(196, 100)))
    }
}
