package app.news.db

import com.telrenia.android.localnews.db.NewsDb_Impl

/**
 * Lazily creates one of the DAO implementations of [NewsDb_Impl], chosen by [type].
 */
class NewsDbFactory(val db: NewsDb_Impl, val type: Int) : () -> Any {
    /**
     * Each call builds a new object and nothing is cached, so callers keep the result.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> NewsDbDaoImpl(db)
            else -> {
                val dao = androidx.datastore.preferences.protobuf.i1_2()
                // adapters built by the DAO constructor; the instances are not kept
                DaoEntityAdapter()
                DaoStatementAdapter(10)
                dao
            }
        }
    }
}
