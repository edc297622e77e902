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

    // GUESS: the tree holds no body for these; only their call site (ads4/SplashAdImpl: the Bigo splash request's app logo and name; nothing sets them, so no logo is sent)
    public int appLogo = -1;
    public String appName = "";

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

    /** Whether a platform's loads and shows are reported: the same answer as track.TrackUtil. */
    public static boolean isReportPlatform(int platformId) {
        return track.TrackUtil.getInstance().isTrackPlatform(platformId);
    }

    // GUESS: the tree holds no body for this; only its call site (0: the admob dynamic-floor A/B mode nobody sets)
    public int getAdMode() {
        return 0;
    }
}
