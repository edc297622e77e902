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

/**
 * Kinds 0, 1 and 2; any other kind gives null.
 */
// Left out (nothing in the tree builds it, and its body reaches members that exist nowhere here):
// the other kinds' body, which read the desk widget's cache info (NewsMelteVanHelper.CacheInfo)
// from MMKV.
class LazyInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> NewsDb.provider.getDatabase(NewsApplication.application)
        // Any failure, including a missing method or a null lookup, yields null instead of
        // throwing.
        1 -> try { ((u4.c_2.v as Lazy<*>).value as? Method)?.returnType?.getDeclaredMethod("beginTransaction", Int::class.java, SQLiteTransactionListener::class.java, Int::class.java, CancellationSignal::class.java) } catch (e: Throwable) { null }
        // Hands back the repository object itself.
        2 -> DbNewsRepository
        else -> null
    }
}
