/*
 * Wraps an inflated dialog_add_top_news_widget_tip view tree in typed references. inflate expands
 * the layout and hands the root to bind, which looks up each required id in a fixed order and
 * either builds the binding or throws. The layout_news view is wrapped in its own WeatherBinding
 * during bind, so its children are reached through layoutNews. All fields are final and set once
 * in the constructor.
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

/**
 * Binding of layout dialog_add_top_news_widget_tip, in the shape AddTopNewsWidgetTipDialog builds
 * it: the close image, the widget preview (layout_news, a WeatherBinding) and the add and more
 * texts; card, card_view, news_content, tv_widget_dec and tv_widget_title are only checked for
 * presence.
 */
public final class DialogAddTopNewsWidgetTipBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final WeatherBinding layoutNews;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAdd;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMore;

  public DialogAddTopNewsWidgetTipBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull WeatherBinding layoutNews, @NonNull androidx.appcompat.widget.AppCompatTextView tvAdd, @NonNull androidx.appcompat.widget.AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.layoutNews = layoutNews;
    this.tvAdd = tvAdd;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTopNewsWidgetTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTopNewsWidgetTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and a non-null parent only supplies layout params.
    // When attachToParent is true, parent must be non-null, because it is dereferenced to add the
    // root.
    View root = inflater.inflate(R.layout.dialog_add_top_news_widget_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTopNewsWidgetTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // missing. The checks run in this order, so when several ids are absent the first one is
      // reported.
      id = R.id.action_close;
      com.google.android.material.imageview.ShapeableImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.card;
      // A view found for a presence-only id is discarded; only a null result matters.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.card_view;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.layout_news;
      View layoutNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews == null) {
        break missingId;
      }
      // The wrapping happens before news_content and the later ids are checked, so any failure
      // inside WeatherBinding.bind surfaces ahead of them.
      WeatherBinding layoutNewsBinding = WeatherBinding.bind(layoutNews);
      id = R.id.news_content;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.tv_add;
      androidx.appcompat.widget.AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.tv_more;
      androidx.appcompat.widget.AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }
      id = R.id.tv_widget_dec;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.tv_widget_title;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddTopNewsWidgetTipBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionClose, layoutNewsBinding, tvAdd, tvMore);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
