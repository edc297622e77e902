/*
 * Shows the placeholder text in the header when no bitmap is given.
 */
package app.news.home

import android.graphics.Bitmap
import app.ui.binding.FragmentMeBinding

class MeAvatarCoroutine(
    private val bitmap: Bitmap?,
    private val binding: FragmentMeBinding,
    private val placeholderText: String
) {
    fun run() {
        if (bitmap == null) {
            binding.tvHeader.text = placeholderText
        } else {
            // With a bitmap, the header text is emptied and the image is set; a null bitmap leaves
            // the image view untouched.
            binding.tvHeader.text = ""
            binding.appIcon.setImageBitmap(bitmap)
        }
    }
}
