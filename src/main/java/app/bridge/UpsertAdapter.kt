package app.bridge

import androidx.sqlite.SQLiteStatement

/**
 * Binds one entity into the UPDATE OR REPLACE statement of a DAO's update-or-replace write: every
 * column, then the key again for the WHERE clause. The caller prepares the statement and steps it
 * per entity (app.callbacks2.DispatchLambda, kind 6).
 */
abstract class UpsertAdapter<T>(val importance: Int) {
    abstract fun bind(statement: SQLiteStatement, entity: T)
}
