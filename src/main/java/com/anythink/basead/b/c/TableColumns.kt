package com.anythink.basead.b.c

import androidx.room.util.TableInfo
import roomutil.TableSchema.ColumnSpec

/**
 * The helper the news database's schema check calls (NewsDbCallback): it puts a
 * table's last column into the column map and hands back the table's empty foreign-key set.
 */
object TableColumns {
    @JvmStatic
    fun putLast(columns: MutableMap<String, ColumnSpec>, name: String, column: ColumnSpec): MutableSet<TableInfo.ForeignKey> {
        columns[name] = column
        return LinkedHashSet()
    }
}
