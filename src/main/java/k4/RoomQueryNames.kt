// Scrambled name of androidx.room.RoomSQLiteQuery (b0_2), as app/work/dao/* use it: B (the query
// pool), a_2.a(argumentCount, sql) (acquire), e (bindNull), M (bindString) and release. The real
// class is final, so b0_2 holds the pooled query it acquired and hands each call on to it; it is a
// SupportSQLiteQuery itself, so q4.b_2.e(db, query) runs it.
package k4

import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.TreeMap

class b0_2 private constructor(val query: RoomSQLiteQuery) : SupportSQLiteQuery by query {
    fun e(index: Int) = query.bindNull(index)

    fun M(index: Int, value: String) = query.bindString(index, value)

    fun release() = query.release()

    companion object a_2 {
        @JvmField
        val B: TreeMap<Int, RoomSQLiteQuery> = RoomSQLiteQuery.queryPool

        @JvmStatic
        fun a(argumentCount: Int, sql: String): b0_2 = b0_2(RoomSQLiteQuery.acquire(sql, argumentCount))
    }
}
