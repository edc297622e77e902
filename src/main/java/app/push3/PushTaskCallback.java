package app.push3;

import android.graphics.Bitmap;

import com.telrenia.android.localnews.core.push.task.PushNotifyTask;
import com.telrenia.android.localnews.model.FcmPush;
import com.telrenia.android.localnews.model.PushConfig;
import com.telrenia.android.localnews.model.PushNews;

import coroutine.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps the push task, FCM payload, news item and config until the image arrives, then passes all
 * of them with the Bitmap to one continuation.
 */
public final class PushTaskCallback
  implements Function1
{
  public final PushNotifyTask task;
  
  public final FcmPush fcmPush;
  
  public final PushNews pushNews;
  
  public final PushConfig pushConfig;
  
  public PushTaskCallback(PushNotifyTask paramPushNotifyTask, FcmPush paramFcmPush, PushNews paramPushNews, PushConfig paramPushConfig)
  {
    this.task = paramPushNotifyTask;
    this.fcmPush = paramFcmPush;
    this.pushNews = paramPushNews;
    this.pushConfig = paramPushConfig;
  }
  
  @Override
  public final Object invoke(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    PushNotifyTask localPushTask = this.task;
    FcmPush localFcmPush = this.fcmPush;
    PushConfig localPushConfig = this.pushConfig;
    PushNews localPushNews = this.pushNews;
    // The Bitmap is not checked here, so a null image is passed on as is.
    // The push runs on the app's background scope (the compiled one-argument launch names none;
    // GUESS), through the class's suspend invokeSuspend.
    CoroutineLauncher.launch(app.util2.NewsCoroutines.INSTANCE.getScope(), null, null,
        (scope, cont) -> new PushGoogleTrendContinuation(localPushTask, localFcmPush, localPushNews, localPushConfig, localBitmap).invokeSuspend((kotlin.coroutines.Continuation) cont), 3);
    return Unit.INSTANCE;
  }
}
