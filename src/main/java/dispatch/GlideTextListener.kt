/*
 * Glide request listener that mirrors an image load's outcome in the binding's tabB text, clearing
 * it on success and showing errorText on failure.
 */
package dispatch

import android.graphics.drawable.Drawable
import app.ui.binding.SearchBarBinding
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideTextListener(
    val binding: SearchBarBinding,
    val errorText: String,
) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        binding.tabB.setText("")
        // Returning false leaves Glide to deliver the drawable to the target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        binding.tabB.text = errorText
        return false
    }
}
