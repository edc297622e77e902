package transitions

import targets.ImageTarget

/** How a loaded image replaces what its target shows; true when it set the image itself. */
interface ImageTransition<T> {
    fun onResourceReady(obj: T, viewTarget: ImageTarget): Boolean
}
