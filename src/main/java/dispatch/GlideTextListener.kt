package dispatch

import android.graphics.drawable.Drawable
import app.ui.binding.SearchBarBinding
import com.bumptech.glide.load.engine.GlideException
import q7.g_2

class GlideTextListener(
    val binding: SearchBarBinding,
    val errorText: String,
) : g_2<Drawable> {
    /**
     * On success the tab text is cleared, so an earlier error message never lingers.
     */
    override fun b(resource: Drawable): Boolean {
        binding.tabB.setText("")
        return false
    }

    override fun h(e: GlideException?): Boolean {
        binding.tabB.text = errorText
        return false
    }
}
