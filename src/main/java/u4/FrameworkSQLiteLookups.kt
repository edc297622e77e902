package u4

import app.notice.ServiceSupplier

/**
 * The SQLite framework wrapper's lookups: `getThreadSessionMethod` is the lazy lookup of
 * SQLiteDatabase.getThreadSession, the tree's own copy being ServiceSupplier kind 3.
 */
object FrameworkSQLiteLookups {
    @JvmField
    val getThreadSessionMethod: Lazy<Any?> = lazy(ServiceSupplier(3))
}
