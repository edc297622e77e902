/*
 * Draws a weather progress bar as a suspend lambda that completes without suspending. It creates
 * an 80 by 4 dp ARGB bitmap, paints one rounded bar on it and returns the bitmap as the coroutine
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.syvonex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.display.AppUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class WeatherProgressBitmapCoroutine(
    private val progress: Float,
    private val barWidth: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WeatherProgressBitmapCoroutine(progress, barWidth,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as WeatherProgressBitmapCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The 7 dp corner radius is applied on both axes.
        val radius = AppUtils.dpToPx(7.0f).toFloat()
        val painter =
            Bitmap.createBitmap(AppUtils.dpToPx(80.0f), AppUtils.dpToPx(4.0f), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(painter)
        val paint = Paint(1)
        // The fill colour is parsed from a fixed hex string.
        paint.color = Color.parseColor("#F4C315")
        // progress and barWidth are pixel offsets, not dp. With progress 10 and barWidth 30, the
        // bar spans x 10 to 40 and the full bitmap height.
        canvas.drawRoundRect(
            RectF(
                progress,
                0.0f,
                progress + barWidth,
                AppUtils.dpToPx(4.0f).toFloat()
            ),
            radius,
            radius,
            paint
        )
        return painter
    }
}
