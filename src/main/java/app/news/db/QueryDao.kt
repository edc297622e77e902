package app.news.db

/**
 * A DAO NewsDb lists that declares no queries (NewsDb_Impl builds it and reads nothing from it).
 */
interface QueryDao
