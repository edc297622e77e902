/*
 * Binds a row made of a LinearLayout root and two AppCompatTextView children, tvTopCategory and
 * tvCount. inflate hands its inflated root to bind, which looks the two views up in order and
 * throws on the first one missing. Otherwise the fields are set once and never change.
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
/** Binding of layout item_crime_top_category: one crime category of a safety report. */
public final class ItemCrimeTopCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot with its type narrowed to LinearLayout, so callers need no cast.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTopCategory;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCount;

  public ItemCrimeTopCategoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvTopCategory, @NonNull androidx.appcompat.widget.AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.tvTopCategory = tvTopCategory;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrimeTopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrimeTopCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_crime_top_category, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrimeTopCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If tv_top_category is absent, tv_count is not searched and the
    // message names tv_top_category.
    missingId: {
      id = R.id.tv_top_category;
      androidx.appcompat.widget.AppCompatTextView tvTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCategory == null) {
        break missingId;
      }
      id = R.id.tv_count;
      androidx.appcompat.widget.AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, even when both children
      // were found.
      return new ItemCrimeTopCategoryBinding((android.widget.LinearLayout) rootView, tvTopCategory, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
