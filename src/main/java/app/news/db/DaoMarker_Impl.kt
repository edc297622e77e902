package app.news.db

import androidx.room.RoomDatabase

/**
 * The Room implementation of [DaoMarker], which declares no queries: it only holds the database.
 */
class DaoMarker_Impl(private val __db: RoomDatabase) : DaoMarker
