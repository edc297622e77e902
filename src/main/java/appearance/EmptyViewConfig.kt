package appearance

/** Settings handed to EmptyView.showEmpty. */
object EmptyViewConfig {
    /** The filter colour that leaves the empty icon as it is (showEmpty applies none for 0). */
    const val DEFAULT = 0
}
