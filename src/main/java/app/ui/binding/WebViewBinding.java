package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout holding a text view and a WebView, both fixed after construction.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final WebView webView;

  /**
   * Argument order is root, text, webView. getRoot returns the first argument.
   */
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

}
