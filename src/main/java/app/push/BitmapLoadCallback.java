/*
 * Does the same fallback as BitmapFallbackCallback, but for any Function1 target. A delivered
 * bitmap is passed on directly, and null triggers NotificationHelper.loadImage with the stored
 * size and url, with the target wrapped in a DispatchingAction of kind 11.
 */
package app.push;

import android.graphics.Bitmap;

import app.callbacks4.DispatchingAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapLoadCallback implements Function1 {
  public final String url;
  public final float width;
  public final float height;
  public final Function1 callback;

  public BitmapLoadCallback(float width, float height, String url, Function1 cb) {
    this.width = width;
    this.height = height;
    this.url = url;
    this.callback = cb;
  }

  @Override
  public final Object invoke(Object prevObj) {
    Function1 dispatcher;
    Bitmap bmp = (Bitmap) prevObj;
    dispatcher = callback;
    if (bmp != null) {
      dispatcher.invoke(bmp);
    } else {
      // No bitmap delivered: load the image and pass the result on.
      DispatchingAction action = new DispatchingAction(dispatcher, 11);
      NotificationHelper.loadImage(this.width, this.height, this.url, action);
    }
    // Returns Unit whichever branch ran, as a Kotlin Function1 that yields nothing must.
    return Unit.INSTANCE;
  }

}
