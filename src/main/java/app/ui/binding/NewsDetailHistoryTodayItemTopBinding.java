/*
 * Holds the one text view of the item_top_news_detail_history_today layout together with its
 * LinearLayout root. Either inflate overload builds the view tree and hands it to bind, or bind is
 * called directly on a tree that is already inflated; bind finds the child by id and fails at once
 * when it is absent.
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

/** Binding of layout item_top_news_detail_history_today: one field per view with an id. */
public final class NewsDetailHistoryTodayItemTopBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDayTime;

  public NewsDetailHistoryTodayItemTopBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvDayTime) {
    this.rootView = rootView;
    this.tvDayTime = tvDayTime;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailHistoryTodayItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailHistoryTodayItemTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root and never the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_top_news_detail_history_today, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailHistoryTodayItemTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.tv_day_time;
      androidx.appcompat.widget.AppCompatTextView tvDayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTime == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NewsDetailHistoryTodayItemTopBinding((android.widget.LinearLayout) rootView, tvDayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
