/*
 * Receives a loaded News item and, when it is not null, launches a NewsSaver coroutine in the
 * splash activity's lifecycle scope with the news and the five strings captured at construction. A
 * null news launches nothing, and both paths return Unit.
 */
package app.splash;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.model.News;

import coroutine.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 新闻回调
 */
public final class NewsCallback implements Function1 {

    public final BaseSplashActivity activity;
    public final String id;
    public final String type;
    public final String source;
    public final String channel;
    public final String extra;

    public NewsCallback(BaseSplashActivity activity, String id, String type,
                        String source, String channel, String extra) {
        this.activity = activity;
        this.id = id;
        this.type = type;
        this.source = source;
        this.channel = channel;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object o) {
        // Any non-News argument throws ClassCastException here, before the null check.
        News news = (News) o;
        if (news != null) {
            BaseSplashActivity activity = this.activity;
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
            String type = this.type;
            String source = this.source;
            String channel = this.channel;
            String extra = this.extra;
            String id = this.id;
            // The task is tied to the activity's lifecycle scope; its arguments put id first, then
            // type, source, channel and extra, then the news and a trailing null.
            CoroutineLauncher.launch(
                    scope,
                    null,
                    null,
                    new NewsSaver(activity, id, type, source, channel, extra, news, null),
                    3
            );
        }
        return Unit.INSTANCE;
    }
}
