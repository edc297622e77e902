/*
 * Switches a share dialog from loading to its image: hides the progress bar, shows the image view
 * and has Glide load the URI into it as a drawable, doing nothing while the binding is null.
 */
package app.dialog

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import java.io.File

class ShareImageUpdateJob(
    private val dialog: ShareImageToDialog,
    private val imageFile: File,
    private val imageUri: Uri,
) {
    fun update() {
        dialog.binding?.run {
            imageFile.absoluteFile.path
            progressBar.visibility = View.GONE
            ivShareImage.visibility = View.VISIBLE
            Glide.with(ivShareImage).`as`(Drawable::class.java).load(imageUri).into(ivShareImage)
        }
    }
}
