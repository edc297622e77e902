package sharing

import app.ui.binding.ActivityShareAppBinding
import app.ui.binding.ImageItemBinding
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/**
 * Creates the share card of ShareAppActivity: inflates it into the activity's content container
 * and adds it there, so it is laid out and can be drawn into the share image.
 */
class ShareViewBindingFactory(private val activity: ShareAppActivity, private val kind: Int) : () -> ImageItemBinding {
    override fun invoke(): ImageItemBinding {
        val container = (activity.binding as ActivityShareAppBinding).content
        val binding = ImageItemBinding.inflate(activity.layoutInflater, container, false)
        container.addView(binding.root)
        return binding
    }
}
