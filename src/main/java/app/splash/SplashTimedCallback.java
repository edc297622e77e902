/*
 * Handles a loaded News on the splash screen by launching PreShareNewsTask.NewsSaveTask in the
 * activity's lifecycle scope with the intent, the stored timestamp and mode, and the news. Nothing
 * is launched for a null news.
 */
package app.splash;

import android.content.Intent;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.ui.splash.SplashActivity;

import coroutine.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 新闻回调
 */
public final class SplashTimedCallback implements Function1<News, Unit> {

    public final SplashActivity activity;
    public final Intent intent;
    /**
     * Handed to the task unchanged; this class makes no range check on it or on mode.
     */
    public final long timestamp;
    public final int mode;

    public SplashTimedCallback(SplashActivity activity, Intent intent,
                               long timestamp, int mode) {
        this.activity = activity;
        this.intent = intent;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    @Override
    public final Unit invoke(News o) {
        News news = (News) o;

        if (news != null) {
            SplashActivity activity = this.activity;
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
            long timestamp = this.timestamp;
            int mode = this.mode;
            Intent intent = this.intent;
            // Arguments follow the constructor's order with the news appended, and the task is
            // bound to the activity's lifecycle scope.
            CoroutineLauncher.launch(
                    scope,
                    null,
                    null,
                    new PreShareNewsTask.NewsSaveTask(activity, intent, timestamp, mode, news),
                    3
            );
        }

        return Unit.INSTANCE;
    }
}
