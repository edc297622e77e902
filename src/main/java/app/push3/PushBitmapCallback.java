/*
 * Receives a loaded Bitmap as a one-argument Kotlin function and, depending on the type given at
 * construction, starts a coroutine that uses it. The three Object slots are cast only inside
 * invoke, so their meaning depends on type. For 0 they must be a News, PushConfig and
 * PushNotifyTask, and for any other type a MeFragment, FragmentMeBinding and String. Wrong types
 * throw ClassCastException only when invoke runs. invoke returns Unit right after launching,
 * without waiting for the coroutine.
 */
package app.push3;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.core.push.task.PushNotifyTask;
import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.model.PushConfig;
import com.telrenia.android.localnews.ui.home.MeFragment;

import app.news.home.MeAvatarCoroutine;

import app.ui.binding.FragmentMeBinding;

import coroutine.CoroutineLauncher;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PushBitmapCallback
  implements Function1
{
  public final int type;
  
  public final Object first;
  
  public final Object second;
  
  public final Object third;
  
  public PushBitmapCallback(Object paramObject1, Object paramObject2, Object paramObject3, int paramInt)
  {
    this.type = paramInt;
    this.first = paramObject1;
    this.second = paramObject2;
    this.third = paramObject3;
  }
  
  @Override
  public final Object invoke(Object paramObject)
  {
    Object localSecond = this.second;
    Object localThird = this.third;
    Object localFirst = this.first;
    // The argument is cast without a null check, so a null image reaches the started work
    // unchanged.
    Bitmap localBitmap = (Bitmap)paramObject;
    // type 0 handles a push notification image, any other type the image on the Me screen
    switch (this.type)
    {
    case 0:
      {
        News localNews = (News)localFirst;
        PushConfig localPushConfig = (PushConfig)localSecond;
        PushNotifyTask localPushTask = (PushNotifyTask)localThird;
        // The task runs on the app's background scope (the compiled one-argument launch names
        // none; GUESS), through its suspend invoke.
        CoroutineLauncher.launch(app.util2.NewsCoroutines.INSTANCE.getScope(), null, null,
                (scope, cont) -> new StartLocalPushNewsTask(localNews, localBitmap, localPushConfig, localPushTask).invoke(cont), 3);
        return Unit.INSTANCE;
      }
    default: 
      {
        // The avatar work is tied to the fragment's lifecycle scope and the main dispatcher, so it
        // ends with that lifecycle and runs on the main thread.
        LifecycleCoroutineScope localScope = LifecycleOwnerKt.getLifecycleScope((MeFragment)localFirst);
        String localString = (String)localThird;
        FragmentMeBinding localBinding = (FragmentMeBinding)localSecond;
        MeAvatarCoroutine localAvatar = new MeAvatarCoroutine(localBitmap, localBinding, localString);
        CoroutineLauncher.launch(localScope, Dispatchers.getMain(), null, (scope, continuation) -> {
          localAvatar.run();
          return Unit.INSTANCE;
        }, 2);
        return Unit.INSTANCE;
      }
    }
  }
}
