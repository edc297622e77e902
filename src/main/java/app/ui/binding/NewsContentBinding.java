/*
 * Inflates a content layout and binds its five child views in one step: a draggable floating view,
 * a pause icon, a RecyclerView, a Lottie animation and a standalone scroll bar. There is no
 * separate bind method. The one factory creates the layout without a parent and finds the children
 * in a fixed order before the constructor stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrenia.android.localnews.widget.DragFloatView;
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class NewsContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DragFloatView dragView;

  @NonNull
  public final AppCompatImageView pauseIcon;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final LottieAnimationView playAnimation;

  @NonNull
  public final StandaloneScrollBar scrollbar;

  /**
   * The list argument is stored as listContent and scrollBar as scrollbar; the field names differ
   * from the parameter names.
   */
  public NewsContentBinding(@NonNull FrameLayout root, @NonNull DragFloatView dragView,
      @NonNull AppCompatImageView pauseIcon, @NonNull RecyclerView list,
      @NonNull LottieAnimationView playAnimation, @NonNull StandaloneScrollBar scrollBar) {
    this.root = root;
    this.dragView = dragView;
    this.pauseIcon = pauseIcon;
    this.listContent = list;
    this.playAnimation = playAnimation;
    this.scrollbar = scrollBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static NewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(LayoutRes.fragment_news_content, null, false);
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought, so
    // the code after the block knows which one was absent. If iv_pause is missing, float_view has
    // already passed, id equals iv_pause, and the message names it.
    missingId: {
      id = ResourceIds.float_view;
      DragFloatView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = ResourceIds.iv_pause;
      AppCompatImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = ResourceIds.list_content;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.lottie_play;
      LottieAnimationView playAnimation = ViewBindings.findChildViewById(rootView, id);
      if (playAnimation == null) {
        break missingId;
      }

      id = ResourceIds.scrollbar;
      StandaloneScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the cast expects the inflated root to be a
      // FrameLayout.
      return new NewsContentBinding((FrameLayout) rootView, dragView, pauseIcon, list,
          playAnimation, scrollBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
