/*
 * Holds a root LinearLayout, an InteractionView and a ViewStub as final fields; getRoot returns
 * the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.interaction.InteractionView;


public final class InteractionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final InteractionView interactionView;

  @NonNull
  public final ViewStub viewStub;

  public InteractionBinding(@NonNull LinearLayout rootView,
      @NonNull InteractionView interactionView, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.interactionView = interactionView;
    // The field keeps pointing at the ViewStub object; once inflated, a stub removes itself from
    // the hierarchy, so the inflated view must be reached another way.
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
