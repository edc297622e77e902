/*
 * Chooses what this Function0 returns by index: 0 gives a new AdHelper, any other index a
 * NoOpClickListener built on the given database.
 */
package app.news.db

import app.ads.support.AdHelper
import com.telrenia.android.localnews.db.NewsDb_Impl

class DatabaseFactory(private val db: NewsDb_Impl,private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return if (index == 0) {
            val adHelper = AdHelper()
            // instance is created but not kept
            DbTypeConverters()
            adHelper
        } else {
            NoOpClickListener(db)
        }
    }
}
