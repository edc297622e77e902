package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView;

import d5.a_2;

/**
 * The root is the paragraph view itself, so getRoot returns that custom view with no wrapper
 * around it.
 */
public final class ParagraphBinding implements a_2 {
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
}
