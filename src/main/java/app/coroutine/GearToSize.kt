package app.coroutine

/**
 * A font-size level as sp, the way TextView.setTextSizeByLevel reckons it: (level - first) * step
 * + size, e.g. gearToSize(3, 1, 2, 17) = 21.
 */
fun gearToSize(level: Int, first: Int, step: Int, size: Int): Float = ((level - first) * step + size).toFloat()
