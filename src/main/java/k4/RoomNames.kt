// Scrambled names of androidx.room (RoomDatabase, RoomOpenDelegate, EntityInsertAdapter,
// Room.databaseBuilder and the builder's addMigrations (a) and build (b)).
package k4

import android.content.Context
import androidx.room.EntityInsertAdapter
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

typealias r_2 = RoomDatabase

typealias x_2 = RoomOpenDelegate

abstract class g_2<T> : EntityInsertAdapter<T>() {
    abstract fun b(): String

    abstract fun a(statement: SQLiteStatement, entity: T)

    override fun createQuery(): String = b()

    override fun bind(statement: SQLiteStatement, entity: T) = a(statement, entity)

    fun c(connection: SQLiteConnection, entities: Iterable<T>) = insert(connection, entities)

    fun d(connection: SQLiteConnection, entity: T) = insert(connection, entity)
}

/** An EntityInsertAdapter's inserts under their short names: c (a list) and d (one entity). */
class InsertCalls<T>(private val adapter: EntityInsertAdapter<T>) {
    fun c(connection: SQLiteConnection, entities: Iterable<T>) = adapter.insert(connection, entities)

    fun d(connection: SQLiteConnection, entity: T) = adapter.insert(connection, entity)

    fun insertAll(connection: SQLiteConnection, entities: Iterable<T>) = adapter.insert(connection, entities)

    fun insert(connection: SQLiteConnection, entities: Iterable<T>) = adapter.insert(connection, entities)
}

object o_2 {
    @JvmStatic
    fun <T : RoomDatabase> a(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> =
        Room.databaseBuilder(context, klass, name)
}

fun <T : RoomDatabase> RoomDatabase.Builder<T>.a(vararg migrations: Migration): RoomDatabase.Builder<T> =
    addMigrations(*migrations)

fun <T : RoomDatabase> RoomDatabase.Builder<T>.b(): T = build()
