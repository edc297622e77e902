/*
 * A callback that does nothing when invoked, for places that need a () -> Unit but have no work to
 * do.
 */
package app.newsdetail

object NoOpUnitCallback : () -> Unit {
    override fun invoke() {}
}
