/*
 * Holds typed references to the views of the webview_video_item layout, created either by
 * inflating that layout or by binding a root that is already inflated. Both inflate overloads end
 * in bind. bind looks up each required child by id in a fixed order, wraps the included action row
 * in its own binding and casts the root to ConstraintLayout. If a child is absent, bind stops at
 * the first missing one and throws with that id's resource name, so a layout edit that drops or
 * renames an id fails at bind time.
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

/** Binding of layout webview_video_item: one field per view with an id. */
public final class WebviewVideoItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.webkit.WebView webView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieLoading;

  @NonNull
  public final ItemNewsActionBinding commonAction;

  public WebviewVideoItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.webkit.WebView webView, @NonNull androidx.appcompat.widget.AppCompatImageView ivCover, @NonNull com.airbnb.lottie.LottieAnimationView lottieLoading, @NonNull ItemNewsActionBinding commonAction) {
    this.rootView = rootView;
    this.webView = webView;
    this.ivCover = ivCover;
    this.lottieLoading = lottieLoading;
    this.commonAction = commonAction;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params. Attaching is done by hand
    // below, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.webview_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id naming
    // the view that was not found. For example, it holds R.id.iv_cover when the web view exists
    // but the cover does not.
    missingId: {
      id = R.id.web_view;
      android.webkit.WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      androidx.appcompat.widget.AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.lottie_loading;
      com.airbnb.lottie.LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }
      id = R.id.common_action;
      View commonAction_ = ViewBindings.findChildViewById(rootView, id);
      if (commonAction_ == null) {
        break missingId;
      }
      // The included row is first found as a plain View and null-checked, and only then wrapped by
      // ItemNewsActionBinding.
      ItemNewsActionBinding commonAction = ItemNewsActionBinding.bind(commonAction_);
      return new WebviewVideoItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, webView, ivCover, lottieLoading, commonAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
