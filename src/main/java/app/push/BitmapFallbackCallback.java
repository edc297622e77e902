/*
 * Adapts a nullable bitmap result to a PushBitmapCallback. A non-null bitmap goes straight to the
 * callback. A null result starts NotificationHelper.loadImage with the stored url and size, with
 * the callback wrapped in an ActionDispatcher of kind 5 to receive the loaded image.
 */
package app.push;

import android.graphics.Bitmap;

import app.dispatch.ActionDispatcher;

import app.push3.PushBitmapCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapFallbackCallback implements Function1 {
  public final PushBitmapCallback callback;
  public final String url;
  public final float width;
  public final float height;


  public BitmapFallbackCallback(PushBitmapCallback cb, String url, float width, float height) {
    this.callback = cb;
    this.url = url;
    this.width = width;
    this.height = height;
  }

  @Override
  public final Object invoke(Object prevObj) {
    PushBitmapCallback callback;
    // The cast is unchecked, so any argument that is neither null nor a Bitmap throws
    // ClassCastException.
    Bitmap result = (Bitmap) prevObj;
    callback = this.callback;
    if (result != null) {
      callback.invoke(result);
    } else {
      // No bitmap delivered: load the image and pass the result on.
      ActionDispatcher dispatcher = new ActionDispatcher(callback, 5);
      NotificationHelper.loadImage(this.width, this.height, this.url, dispatcher);
    }
    return Unit.INSTANCE;
  }

}
