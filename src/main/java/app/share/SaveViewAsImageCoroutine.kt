/*
 * Renders a ConstraintLayout into a PNG file from a suspend function and returns whether the file
 * was written. It reads the view's width and height, and if either is not positive it keeps
 * re-reading them after delays until layout has happened or the retries run out. It then draws the
 * view into an ARGB_8888 bitmap. When both values in size are positive, it re-frames that bitmap
 * onto a new bitmap of the same width, with a height that follows size's ratio, centred on black.
 * Cancellation is rethrown, while any other failure is logged through BridgeAdapter and gives
 * false.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.bridge.BridgeAdapter
import com.jalvator.ads.admanager.log.ThrowableLogHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream

class SaveViewAsImageCoroutine(val view: ConstraintLayout, val size: Pair<Int, Int>, val targetFile: File ) {

    suspend fun save(): Boolean {
        try {

            var viewW = try {
                view.width
            } catch (e: Throwable) {
                Log.e("ShareImage", "ShareImage saveViewAsImage 宽异常 -1");0
            }
            var viewH =try { view.height }catch (e:Throwable) {0}
            Log.e("ShareImage", "ShareImage saveViewAsImage 获取控件宽高-1 view.width=$viewW, view.height=$viewH")
            // tryCount also appears in the failure log, so a 0 there means the size was already
            // unusable with no retries left to try.
            var tryCount = 0
            // Wait for layout, up to five retries one second apart
            while (!(viewW > 0 && viewH > 0 || tryCount >= 5)) {
                tryCount++
                delay(1000)
                viewW = try {
                    view.width
                } catch (e: Throwable) {
                    Log.e("ShareImage", "ShareImage saveViewAsImage 宽异常 tryCount=$tryCount");0
                }
                viewH = try {
                    view.height
                } catch (e: Throwable) {
                    Log.e("ShareImage", "ShareImage saveViewAsImage 高异常 tryCount=$tryCount");0
                }
                Log.e("ShareImage", "ShareImage saveViewAsImage 获取控件宽高 tryCount=$tryCount view.width=$viewW, view.height=$viewH")
            }
            if (viewW > 0 && viewH > 0) {
                var bitmap = Bitmap.createBitmap(viewW, viewH, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                if (size.first > 0 && size.second > 0) {
                    // 按 size 比例创建位图，内容居中
                    val w =bitmap.width
                    // For example, a 1080x1920 view with size (1, 1) gives w = 1080 and h = 1 *
                    // 1080 / 1 = 1080, which is a square output.
                    val h = (size.second * w / size.first)
                    val sized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val c = Canvas(sized)
                    // 以黑色背景开始
                    c.drawColor(Color.BLACK)
                    val srcW = bitmap.width
                    val srcH = bitmap.height
                    // The smaller ratio fits the whole view inside the target. For 1080x1920 into
                    // 1080x1080, scale = min(1.0, 0.5625) = 0.5625, so scaledW = 607, scaledH =
                    // 1080, left = 236.5 and top = 0, and the black bars show at the sides.
                    val scale = minOf(w.toFloat() / srcW, h.toFloat() / srcH)
                    val scaledW = (srcW * scale).toInt()
                    val scaledH = (srcH * scale).toInt()
                    val left = (w - scaledW) / 2f
                    val top = (h - scaledH) / 2f
                    val paint = Paint().apply { isAntiAlias = true; isFilterBitmap = true }
                    c.drawBitmap(bitmap, null, RectF(left, top, left + scaledW, top + scaledH), paint)
                    bitmap = sized
                }
                // Opening the stream creates or truncates targetFile. An I/O failure here or in
                // compress is caught by the outer catch and the method returns false.
                val fos = FileOutputStream(targetFile)
                fos.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                }
                return true
            } else {
                Log.e("ShareImage","ShareImage saveViewAsImage 获取控件宽高失败 tryCount=$tryCount view.width=$viewW, view.height=$viewH")
            }
            return false
        } catch (e: Throwable) {
            // Cancellation, for instance during delay, must propagate so the coroutine ends,
            // instead of being logged and reported as a false result.
            if (e is CancellationException) throw e
            BridgeAdapter.logError("ShareImage saveViewAsImage ERR:", ThrowableLogHelper.exception(e), "ShareImage")
        }
        return false
    }
}
