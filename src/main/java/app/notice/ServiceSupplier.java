/*
 * Lazily supplies a service object chosen by type: the news database for types 0 and 4, a new
 * LoadingDialogFragment for type 1, the shared DbNewsRepository for type 2 and any value outside 0
 * to 4, and a reflective handle to SQLiteDatabase's getThreadSession method for type 3.
 */
package app.notice;

import android.database.sqlite.SQLiteDatabase;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.db.NewsDb;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

import news.repository.DbNewsRepository;

public final class ServiceSupplier implements Function0 {

    public final int type;

    public ServiceSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                NewsDb.DatabaseProvider provider2 = NewsDb.provider;
                boolean started = NewsApplication.started;
                return provider2.getDatabase(NewsApplication.NewsApplicationHelper.getApplication());
            }
            case 1:
                return new LoadingDialogFragment();
            case 2:
                return DbNewsRepository.INSTANCE;
            case 3:
                Method sessionMethod = null;
                // Any Throwable from the lookup or from setAccessible, such as the method being
                // absent on the running platform, is swallowed and null is returned, so callers of
                // type 3 must handle null.
                try {
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    // setAccessible lets the Method be invoked even if it is not public;
                    // sessionMethod is assigned only after both calls succeed.
                    method.setAccessible(true);
                    sessionMethod = method;
                } catch (Throwable th) {
                }
                return sessionMethod;
            case 4: {
                NewsDb.DatabaseProvider provider3 = NewsDb.provider;
                boolean started = NewsApplication.started;
                return provider3.getDatabase(NewsApplication.NewsApplicationHelper.getApplication());
            }
            default:
                // Returns the same singleton as type 2, so unknown types never yield null.
                return DbNewsRepository.INSTANCE;
        }
    }
}
