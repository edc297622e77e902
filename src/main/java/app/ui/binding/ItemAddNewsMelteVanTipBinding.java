/*
 * Binds a FrameLayout root that holds a nested binding for the included layout_news and a plain
 * view, cl_def_img. bind first finds the layout_news view and hands it to
 * LayoutDeskWidgetTipNewsBinding.bind, then looks up cl_def_img. It throws naming whichever of the
 * two ids is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_add_news_desk_widget_tip: one field per view with an id. */
public final class ItemAddNewsMelteVanTipBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * A binding object rather than a view; the views of the included layout are reached through it.
   */
  @NonNull
  public final LayoutDeskWidgetTipNewsBinding layoutNews;

  /**
   * Typed as a plain View, so any view type that carries cl_def_img is accepted.
   */
  @NonNull
  public final android.view.View clDefImg;

  public ItemAddNewsMelteVanTipBinding(@NonNull android.widget.FrameLayout rootView, @NonNull LayoutDeskWidgetTipNewsBinding layoutNews, @NonNull android.view.View clDefImg) {
    this.rootView = rootView;
    this.layoutNews = layoutNews;
    this.clDefImg = clDefImg;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddNewsMelteVanTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddNewsMelteVanTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so bind always starts from this layout's own root.
    View root = inflater.inflate(R.layout.item_add_news_desk_widget_tip, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddNewsMelteVanTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_news;
      View layoutNews_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews_ == null) {
        break missingId;
      }
      // The nested bind runs before cl_def_img is checked. Anything it throws leaves this method
      // directly, without the missing-id message built below.
      LayoutDeskWidgetTipNewsBinding layoutNews = LayoutDeskWidgetTipNewsBinding.bind(layoutNews_);
      id = R.id.cl_def_img;
      android.view.View clDefImg = ViewBindings.findChildViewById(rootView, id);
      if (clDefImg == null) {
        break missingId;
      }
      return new ItemAddNewsMelteVanTipBinding((android.widget.FrameLayout) rootView, layoutNews, clDefImg);
    }
    // At this point id is R.id.layout_news or R.id.cl_def_img, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
