/*
 * Function object that builds a DAO by index: 0 yields a VideoNewsDaoImpl on the given database,
 * and any other index yields a StubDao.
 */
package app.news.db

import com.telrenia.android.localnews.db.NewsDb_Impl
import dao.StubDao

internal class DaoFactory(
    private val __db: NewsDb_Impl,
    private val index: Int,
 ) : () -> Any {
    override fun invoke(): Any {
      return when (index) {
        0 -> {
          VideoNewsDaoImpl(__db)
        }
        else -> {
          val _dao = StubDao()
          StubDaoAdapter()
          _dao
        }
      }
    }
  }
