package androidx.recyclerview.widget

/**
 * LinearLayoutManager's visible-range lookups under the short names its compiled callers use:
 * T0 is the first visible item's position, U0 the last one's.
 */
fun LinearLayoutManager.T0(): Int = findFirstVisibleItemPosition()

fun LinearLayoutManager.U0(): Int = findLastVisibleItemPosition()
