/*
 * Inflates a layout holding a web view and binds it. Both inflate methods end in bind, which finds
 * the web view by ID with ViewBindings and wraps it together with the root cast to
 * ConstraintLayout. A missing web view ends in a NullPointerException that names its resource. The
 * root field is private, so getRoot is the only way to reach the root.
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

/** Binding of layout item_news_html_paragraph_content: one field per view with an id. */
public final class WebVideoBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.telrenia.android.localnews.widget.webview.video.NewsWebView webView;

  public WebVideoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.telrenia.android.localnews.widget.webview.video.NewsWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters and is attached afterwards, so bind
    // always receives the inflated root; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_news_html_paragraph_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      // findChildViewById is generic, so no cast is written, and a view of another type fails with
      // ClassCastException at this assignment.
      com.telrenia.android.localnews.widget.webview.video.NewsWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      return new WebVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
