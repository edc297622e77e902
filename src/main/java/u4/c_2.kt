package u4

import app.notice.ServiceSupplier

/**
 * Stands in for the SQLite framework wrapper's lookups under their scrambled name: `v` is the lazy
 * lookup of SQLiteDatabase.getThreadSession, the tree's own copy being ServiceSupplier kind 3.
 */
object c_2 {
    @JvmField
    val v: Lazy<Any?> = lazy(ServiceSupplier(3))
}
