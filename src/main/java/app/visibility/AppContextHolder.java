package app.visibility;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Process-wide holder for a Context, which stays null until a caller sets it.
 */
public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static final AppContextHolder instance;

    static {
        instance = new AppContextHolder();
    }

    public Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder instance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Context context() {
        return context;
    }

    /** The held context's application, or null while nothing is held. */
    public android.app.Application getApplication() {
        return context == null ? null : (android.app.Application) context.getApplicationContext();
    }
}
