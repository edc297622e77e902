/*
 * Inflates its layout or wraps an existing root, and keeps the ConstraintLayout root, the text
 * view and the WebView. Both paths end in bind, which looks up text and then web_view and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView text,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.text = text;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Over layout activity_all_community_guidelines (AllCommunityGuidelinesActivity): web_view and the
   * agree text (text), which the launcher may ask to show.
   */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflate call and the view is added afterwards, so root is the
    // layout's own top view rather than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_all_community_guidelines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the failure message can name it: with text found but
    // web_view missing, id already holds web_view when the nested check falls through.
    int id = R.id.text;
    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text != null) {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView != null) {
        // Reached only when both lookups succeed; every other path drops to the throw.
        return new WebViewBinding((ConstraintLayout) rootView, text, webView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
