package app.news.db

import androidx.room.RoomDatabase

/**
 * The Room implementation of [QueryDao], which declares no queries: it only holds the database.
 */
class QueryDao_Impl(private val __db: RoomDatabase) : QueryDao
