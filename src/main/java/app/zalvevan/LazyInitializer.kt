/*
 * Produces values chosen by kind: the news database, a reflected framework beginTransaction
 * method, the repository object, or widget cache info read from MMKV.
 */
package app.zalvevan

import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.tencent.mmkv.MMKV
import app.json.JsonUtils
import news.repository.DbNewsRepository
import java.lang.reflect.Method

class LazyInitializer(private val kind: Int) : () -> Any? {
    /**
     * Kinds outside 0 to 2 read the cached JSON. An empty or unreadable entry, or one whose
     * version is not 10221000, gives a fresh CacheInfo, while JSON that parses to null gives null.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> NewsDb.provider.getDatabase(NewsApplication.application)
        // Any reflection failure, or a lookup value that is not a Method, gives null instead of
        // throwing.
        1 -> try { (u4.FrameworkSQLiteLookups.getThreadSessionMethod.value as? Method)?.returnType?.getDeclaredMethod("beginTransaction", Int::class.java, SQLiteTransactionListener::class.java, Int::class.java, CancellationSignal::class.java) } catch (e: Throwable) { null }
        2 -> DbNewsRepository
        else -> { val raw = try { MMKV.l().j("key_news_desk_widget_cache_info") ?: "" } catch (e: Exception) { e.toString(); "" }; if (raw.isNotEmpty()) try { JsonUtils.fromJson(raw, NewsMelteVanHelper.CacheInfo::class.java)?.let { if (it.version == 10221000) it else NewsMelteVanHelper.CacheInfo() } } catch (e: Throwable) { e.printStackTrace(); NewsMelteVanHelper.CacheInfo() } else NewsMelteVanHelper.CacheInfo() }
    }
}
