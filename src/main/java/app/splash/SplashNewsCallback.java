/*
 * Handles a loaded News for the splash screen: when it is not null, a
 * DeepLinkPreloader.DeepLinkNewsSaver coroutine is launched in the SplashActivity's lifecycle
 * scope with the activity, the original intent, the five captured strings and the news. Unlike
 * NewsCallback it carries the intent and is typed to News, so invoke takes a News directly.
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

public final class SplashNewsCallback implements Function1<News, Unit> {

    public final SplashActivity activity;
    public final Intent intent;
    public final String id;
    public final String type;
    public final String source;
    public final String channel;
    public final String extra;

    public SplashNewsCallback(SplashActivity activity, Intent intent, String id, String type,
                              String source, String channel, String extra) {
        this.activity = activity;
        this.intent = intent;
        this.id = id;
        this.type = type;
        this.source = source;
        this.channel = channel;
        this.extra = extra;
    }

    @Override
    public final Unit invoke(News o) {
        // The cast changes nothing, since the parameter is already a News; null passes through to
        // the check below.
        News news = (News) o;

        if (news != null) {
            SplashActivity activity = this.activity;
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
            String type = this.type;
            String source = this.source;
            String channel = this.channel;
            String extra = this.extra;
            Intent intent = this.intent;
            String id = this.id;
            // The task stops when the activity's lifecycle scope is cancelled; a null news
            // launches nothing and still returns Unit.
            CoroutineLauncher.launch(
                    scope,
                    null,
                    null,
                    new DeepLinkPreloader.DeepLinkNewsSaver(activity, intent, id, type, source, channel, extra, news),
                    3
            );
        }

        return Unit.INSTANCE;
    }
}
