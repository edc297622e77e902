package roomutil

import androidx.sqlite.SQLiteConnection

/** androidx.room.util.DBUtil's dropFtsSyncTriggers under the name the schema code calls. */
object RoomDbUtil {
    @JvmStatic
    fun dropFtsSyncTriggers(connection: SQLiteConnection) = androidx.room.util.dropFtsSyncTriggers(connection)
}
