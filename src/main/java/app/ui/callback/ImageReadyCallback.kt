package app.ui.callback

import androidx.core.view.isVisible
import app.holder.detail.ParagraphViewHolder
import weblistener.WebViewProgressListener

class ImageReadyCallback : WebViewProgressListener {

    var binding : Any? = null
    var imageUrl : Any? = null

    fun clear() {
        binding = null
        imageUrl = null
    }

    override fun onProgressChanged(progress: Int) {

    }

    /**
     * Hides the image layout, then starts the video. Both fields must be set, or the casts throw.
     */
    override fun isReady() {
        (binding as ParagraphViewHolder).binding.layoutImage.isVisible = false
        (binding as ParagraphViewHolder).triggerVideoPlay(imageUrl as String)
    }
}
