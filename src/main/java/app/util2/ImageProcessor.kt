/*
 * Loads remote images into bitmaps through Glide from a coroutine, draws drawables into rounded
 * bitmaps and writes images to JPEG files. loadBitmap suspends until a Glide target or its own
 * failure path resumes it, and all of them share the one AtomicBoolean created per call, so only
 * the first outcome counts. saveResizedImage runs a fixed pipeline: read the EXIF rotation,
 * measure and downsample, rotate, stamp a sticker watermark, then re-encode until the file fits a
 * byte limit. saveBitmapAsJpeg stores a bitmap in app-specific storage and returns a FileProvider
 * URI for it.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import app.io.FileUtils

/** Resumes the load's continuation at most once: the Glide targets' callbacks and the load's own
 * failure path share one finished flag. */
internal fun resumeOnce(finished: AtomicBoolean, continuation: CancellableContinuation<Bitmap?>, bitmap: Bitmap?) {
    // compareAndSet lets exactly one caller through even when callbacks race on different threads;
    // any throwable from resume is caught and dropped.
    if (finished.compareAndSet(false, true)) {
        try {
            continuation.resume(bitmap)
        } catch (e: Throwable) {
            e.message
        }
    }
}

object ImageProcessor {

    var tag = ""

    suspend fun loadBitmap(
        width: Int, height: Int, radius: Int = 8.dpToPx().toInt(), context: Context, urlString: String
    ): Bitmap? {
        // A blank URL returns null at once, without starting Glide or suspending.
        if (urlString.isBlank()) return null
        // Any throwable leaving the suspension, including the CancellationException of a cancelled
        // caller, becomes a null result.
        return try {
            suspendCancellableCoroutine<Bitmap?> { cont ->
                val resumed = AtomicBoolean(false)
                // Resumes the continuation at most once
                fun resumeOnce(bitmap: Bitmap?) = resumeOnce(resumed, cont, bitmap)

                try {
                    // A nonzero width takes the transform path; a zero width hands the load to
                    // CircleBitmapTarget with the raw radius and sizes instead.
                    if (width != 0) {
                        var request = Glide.with(context).asBitmap().timeout(15000)
                            .load(urlString)
                        request = when {
                            // Circle crop needs a square request whose radius reaches half of each
                            // side: 48x48 with radius 24 gives CircleCrop, 48x48 with radius 8
                            // gives RoundedCorners(8), and radius 0 leaves the image as loaded.
                            radius >= width / 2 && radius >= height / 2 && width == height -> {
                                request.transform(CircleCrop())
                            }

                            radius > 0 -> {
                                request.transform(RoundedCorners(radius))
                            }

                            else -> {
                                request
                            }
                        }
                        val customTarget = BitmapLoadTarget(width,height,resumed,cont,urlString)
                        request.into(customTarget)
                        // On cancellation the context and this target go to GlideCleanupAction,
                        // tying the request's cleanup to the coroutine.
                        cont.invokeOnCancellation(GlideCleanupAction(context, customTarget))
                    } else {
                        val targetCircle = CircleBitmapTarget(radius,width,height,urlString,resumed,cont)
                        Glide.with(context).asBitmap().load(urlString).timeout(15000)
                            .into(targetCircle)
                        cont.invokeOnCancellation(ClearGlideCacheAction(context, targetCircle))
                    }
                } catch (e: Throwable) {
                    e.message
                    // A failure while building the request resumes with null through the shared
                    // flag, so a continuation already resumed by a target is not resumed again.
                    resumeOnce(null)
                }
            }
        } catch (e: Throwable) {
            e.message
            null
        }
    }

    /**
     * Scales like a center crop: the larger ratio makes the image cover the target, then it is
     * centred and clipped by the rounded rectangle. A 100x50 drawable into 80x80 gets ratios 0.8
     * and 1.6, is scaled to 160x80 and drawn at x = -40. A drawable with no intrinsic size reports
     * -1, createBitmap throws, and null is returned.
     */
    fun drawRoundedBitmap(drawable: Drawable, width: Int, height: Int, radius: Float): Bitmap? {
        return try {
            val sourceBitmap = createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val sourceCanvas = Canvas(sourceBitmap)
            drawable.setBounds(0, 0, sourceCanvas.width, sourceCanvas.height)
            drawable.draw(sourceCanvas)
            val ratioX = width / sourceBitmap.width.toFloat()
            val ratioY = height / sourceBitmap.height.toFloat()
            val ratio = maxOf(ratioX, ratioY)
            val newWidth = (sourceBitmap.width * ratio).toInt()
            val newHeight = (sourceBitmap.height * ratio).toInt()
            val resizedBitmap = sourceBitmap.scale(newWidth, newHeight)
            val output = createBitmap(width, height)
            val canvas = Canvas(output)
            val path = Path().apply { addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW) }
            canvas.clipPath(path)
            canvas.drawBitmap(resizedBitmap, (width - resizedBitmap.width) / 2f, (height - resizedBitmap.height) / 2f, null)
            output
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only the three plain rotations map to degrees; normal, missing, mirrored or transposed
     * orientations give 0, as does a URI whose stream cannot be opened.
     */
    fun getExifRotation(context: Application, imageUri: Uri): Int {
        var rotation = 0
        context.contentResolver.openInputStream(imageUri)?.use { inputStream ->
            val exif = ExifInterface(inputStream)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }
        return rotation
    }

    fun saveResizedImage(
        context: Application, imageUri: Uri, maxWidth: Int, maxHeight: Int, maxBytes: Int, stickerRes: Int, outputFile: File
    ) {
        var fos: FileOutputStream? = null

        try {
            // Read from its own stream, since the decode streams below are consumed, and applied
            // to the decoded pixels afterwards.
            val rotation = getExifRotation(context, imageUri)

            // Abrir el stream para medir el tamaño de la imagen
            var options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            context.contentResolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, options)
                // The sample size is the larger ceiling ratio and at least 1: 4000x3000 with
                // limits 1080x1080 gives max(4, 3) = 4. The decoder rounds other values down to a
                // power of two, so 3 decodes at half size.
                val sampleSize = maxOf(
                    1, maxOf(
                        ceil(options.outWidth.toDouble() / maxWidth).toInt(),
                        ceil(options.outHeight.toDouble() / maxHeight).toInt()
                    )
                )
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
            }

            options.inPreferredConfig = Bitmap.Config.RGB_565
            // If the first stream could not be opened, inJustDecodeBounds is still true, this
            // decode yields null and the method returns without writing a file. RGB_565 takes two
            // bytes per pixel and drops alpha.
            var bitmap = context.contentResolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }

            val matrix = Matrix()

            if (rotation != 0) {
                matrix.postRotate(rotation.toFloat())
                bitmap = bitmap?.let {
                    // The rotated copy replaces the decoded bitmap, which is recycled at once to
                    // release its pixels.
                    val rotatedBitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                    it.recycle()
                    rotatedBitmap
                }
            }

            if (bitmap == null) {
                return
            }

            // Canvas needs a mutable bitmap, so the pixels are copied into a mutable one and the
            // decoded bitmap is freed.
            var rgbBitmap: Bitmap? = bitmap.copy(Bitmap.Config.RGB_565, true)

            bitmap.recycle()
            bitmap = null

            val canvas = Canvas(rgbBitmap!!)

            canvas.drawBitmap(rgbBitmap!!, 0f, 0f, null)

            val stickerDrawable: Drawable? = ContextCompat.getDrawable(context, stickerRes)

            // Watermark in the bottom-right corner, a tenth of the shorter side
            val watermarkSize = minOf(rgbBitmap.width, rgbBitmap.height) / 10
            val watermarkBitmap: Bitmap? = createBitmap(width = watermarkSize, height = watermarkSize, Bitmap.Config.ARGB_8888)
            // A 1080x810 image gets an 81-pixel square placed 8dp in from the right and bottom
            // edges.
            val left = rgbBitmap.width - watermarkSize - 8.dpToPx().toInt()
            val top = rgbBitmap.height - watermarkSize - 8.dpToPx().toInt()
            canvas.drawBitmap(watermarkBitmap!!, left.toFloat(), top.toFloat(), null)

            val watermarkCanvas: Canvas? = Canvas(watermarkBitmap)
            // The sticker is stretched to fill the square; a sticker resource that yields no
            // drawable throws here and ends in the catch below.
            stickerDrawable!!.setBounds(0, 0, watermarkCanvas!!.width, watermarkCanvas.height)
            stickerDrawable.draw(watermarkCanvas)

            canvas.drawBitmap(watermarkBitmap, left.toFloat(), top.toFloat(), null)

            if (!outputFile.exists()) {
                FileUtils.prepareFile(outputFile)
            }

            // Opening the stream replaces any earlier content of outputFile.
            fos = FileOutputStream(outputFile)
            var quality = 100

            rgbBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)

            // Lower the JPEG quality until the file fits in maxBytes
            while (outputFile.length() > maxBytes && quality > 0) {
                // Each pass closes and reopens the stream, truncating the file, then encodes 10
                // points lower. Quality runs 100, 90, down to 0, so at most ten re-encodes happen
                // and the file can still exceed maxBytes at quality 0.
                fos!!.flush()
                fos.close()

                quality -= 10
                fos = FileOutputStream(outputFile)
                rgbBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
            }

            fos.flush()
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure in decoding, drawing or writing passes outputFile to
            // FileUtils.deleteFile; finally closes the stream either way.
            FileUtils.deleteFile(outputFile)
        } finally {
            fos?.close()
        }
    }

    /**
     * Writes a quality-100 JPEG to images/<name>.jpg under the app's external files directory,
     * replacing a file of that name. The URI authority is the package name plus ".fileprovider",
     * and getUriForFile throws unless a provider with that authority covers the directory; that
     * error and any I/O error give null.
     */
    fun saveBitmapAsJpeg(context: Context, bitmap: Bitmap, name: String): Uri? {
        if (name.isBlank()) return null

        val fileName = "$name.jpg"
        val compressFormat = Bitmap.CompressFormat.JPEG

        try {
            val outputDir = File(context.getExternalFilesDir(null), "images")

            if (!outputDir.exists()) {
                outputDir.mkdirs()
            }

            val outputFile = File(outputDir, fileName)

            FileOutputStream(outputFile).use { out ->
                bitmap.compress(compressFormat, 100, out)
                out.flush()
            }

            return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", outputFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

}
