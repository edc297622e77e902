/*
 * Wraps Room's TableInfo so the schema check can build the expected table from ColumnSpec and
 * IndexSpec, and compare it with the table Reader reads from a live connection. Equality, hash and
 * text all pass to the wrapped TableInfo, so two TableSchemas match exactly when their TableInfos
 * do, and a mismatch message prints TableInfo's own form.
 */
package roomutil

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection

/**
 * androidx.room.util.TableInfo under the name the schema check calls, with its Column and Index
 * taking their arguments in the order the schema code passes them.
 */
class TableSchema private constructor(val info: TableInfo) {
    /**
     * Keeps only the wrapped Column and Index of each spec. A null indices set stays null rather
     * than becoming empty.
     */
    constructor(
        name: String,
        columns: Map<String, ColumnSpec>,
        foreignKeys: Set<TableInfo.ForeignKey>,
        indices: Set<IndexSpec>?,
    ) : this(TableInfo(name, columns.mapValues { it.value.column }, foreignKeys, indices?.mapTo(LinkedHashSet()) { it.index }))

    class ColumnSpec(
        primaryKeyPosition: Int,
        name: String,
        type: String,
        defaultValue: String?,
        notNull: Boolean,
        createdFrom: Int,
    ) {
        val column = TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
    }

    class IndexSpec(name: String, columns: List<String>, orders: List<String>, unique: Boolean) {
        val index = TableInfo.Index(name, unique, columns, orders)
    }

    object Reader {
        @JvmStatic
        fun read(connection: SQLiteConnection, tableName: String) = TableSchema(TableInfo.read(connection, tableName))
    }

    override fun equals(other: Any?) = other is TableSchema && info == other.info

    override fun hashCode() = info.hashCode()

    override fun toString() = info.toString()
}
