package app.news.home

import android.graphics.Bitmap
import app.ui.binding.HomeActivityBinding

class MeAvatarCoroutine(
    private val bitmap: Bitmap?,
    private val binding: HomeActivityBinding,
    private val placeholderText: String
) {
    fun run() {
        // Without a bitmap the headline shows the placeholder; with one it is cleared and the
        // avatar is shown.
        if (bitmap == null) {
            binding.headline.text = placeholderText
        } else {
            binding.headline.text = ""
            binding.avatarImage.setImageBitmap(bitmap)
        }
    }
}
