package view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Holds the [PoolingContainerListener]s attached to a view.
 */
class PoolingContainerListenerHolder {
    /**
     * Kept in insertion order; release walks it from the end.
     */
    @JvmField
    val listeners: ArrayList<PoolingContainerListener> = ArrayList()
}
