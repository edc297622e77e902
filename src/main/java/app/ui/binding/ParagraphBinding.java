/*
 * Wraps a layout whose root is itself a NewsCommonFirstParagraphView, so the binding has no child
 * fields and its root is the only view. inflate creates the layout, optionally adds it to the
 * parent, and passes it to bind, which only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telrenia.android.localnews.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView;


public final class ParagraphBinding implements ViewBinding {
  @NonNull
  public final NewsCommonFirstParagraphView root;

  public ParagraphBinding(@NonNull NewsCommonFirstParagraphView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_html_first_paragraph_content, parent, false);
    if (attachToParent) {
      // Done only when attachToParent is true, which also requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParagraphBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ParagraphBinding((NewsCommonFirstParagraphView) rootView);
  }
}
