package app.news.db;

import com.telrenia.android.localnews.db.NewsDb_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Builds one of two DAOs over db. Kind 0 gives ElectionNewsDaoImpl and any other kind gives
 * ForyouNewsDaoImpl. Each call returns a new instance.
 */
public final class DaoFactoryE implements Function0 {

    public final int kind;

    public final NewsDb_Impl db;

    public DaoFactoryE(NewsDb_Impl db, int kind) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public Object invoke() {
        NewsDb_Impl owner = this.db;
        switch (kind) {
            case 0: {
                int flag = NewsDb_Impl.VERSION;
                return new ElectionNewsDaoImpl(owner);
            }
            default: {
                int flag = NewsDb_Impl.VERSION;
                return new ForyouNewsDaoImpl(owner);
            }
        }
    }
}
