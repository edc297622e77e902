/*
 * On a touch down (action 0, MotionEvent.ACTION_DOWN), runs the owning EmojiPopupView's dismiss
 * action if there is one, and consumes every touch event by returning true.
 */
package app.localnews.widget;

import android.view.MotionEvent;
import android.view.View;

public final class TouchClickListener implements View.OnTouchListener {
  public final EmojiPopupView owner;

  public TouchClickListener(EmojiPopupView owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == 0) {
      Runnable action = this.owner.getDismissAction();
      if (action != null) {
        action.run();
      }
    }

    return true;
  }
}
