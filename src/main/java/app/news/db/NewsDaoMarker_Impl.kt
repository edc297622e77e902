package app.news.db

import androidx.room.RoomDatabase

/**
 * The Room implementation of [NewsDaoMarker], which declares no queries: it only holds the database.
 */
class NewsDaoMarker_Impl(private val __db: RoomDatabase) : NewsDaoMarker
