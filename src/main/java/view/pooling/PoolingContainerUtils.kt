package view.pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerUtils {

    /** Tag used for instances of [PoolingContainerListenerHolder]. */
    @JvmField
    val poolingContainerListenerHolderTag = R.id.pooling_container_listener_holder_tag

    @JvmField
    val isPoolingContainerTag = R.id.is_pooling_container_tag

    /**
     * Calls the release listeners of this [View] and of every view below it, last added first.
     * A view without a [PoolingContainerListenerHolder] gets an empty one.
     */
    @JvmStatic
    fun View.notifyPoolingContainerRelease() {
        // allViews yields this view first, then every descendant, and each is handled the same
        // way.
        allViews.forEach { view ->
            val listenerHolder =
                view.getTag(poolingContainerListenerHolderTag) as PoolingContainerListenerHolder?
                    ?: PoolingContainerListenerHolder().also {
                        view.setTag(poolingContainerListenerHolderTag, it)
                    }

            val listeners = listenerHolder.listeners
            // Walks by index from the end, so the most recently added listener is released first.
            for (i in listeners.lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }
}
