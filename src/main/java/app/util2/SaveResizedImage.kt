package app.util2

import android.app.Application
import android.net.Uri
import java.io.File

/** ImageProcessor.saveResizedImage under the names the post job calls it by. */
fun Application.saveResizedImage(
    imageUri: Uri,
    compressWidth: Int,
    compressHeight: Int,
    maxFileBytes: Int,
    watermarkResId: Int,
    destFile: File
) = ImageProcessor.saveResizedImage(this, imageUri, compressWidth, compressHeight, maxFileBytes, watermarkResId, destFile)
