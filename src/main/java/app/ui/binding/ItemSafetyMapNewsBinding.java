/*
 * Binds the item_safety_map_news layout, a LinearLayout with three AppCompatTextViews for type,
 * title and "more", into one object with a typed field per view. inflate creates the tree and
 * delegates to bind. bind looks up the three ids in a fixed order and either returns a filled
 * instance or throws on the first one not found. Every field is final and set once in the
 * constructor, so a binding always refers to the same views it was built from.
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
/** Binding of layout item_safety_map_news: a crime category's latest news on the safety map. */
public final class ItemSafetyMapNewsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvType;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMore;

  public ItemSafetyMapNewsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvType, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.tvTitle = tvTitle;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafetyMapNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced for addView, so a parent must be supplied
   * in that case. With false, parent may be null and only affects layout params.
   */
  @NonNull
  public static ItemSafetyMapNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_safety_map_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafetyMapNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_type, tv_title, tv_more. Because id is reassigned just before
    // each lookup, a layout missing both tv_title and tv_more reports tv_title, the first to fail.
    missingId: {
      id = R.id.tv_type;
      // findChildViewById searches the root's children, and the found view is cast to
      // AppCompatTextView. A view of another class under this id makes that cast fail instead of
      // returning null.
      androidx.appcompat.widget.AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_more;
      androidx.appcompat.widget.AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so bind expects a view whose root is that class. Passing
      // any other root type fails here even after all three children were found.
      return new ItemSafetyMapNewsBinding((android.widget.LinearLayout) rootView, tvType, tvTitle, tvMore);
    }
    // Reached only through a break, when id still names the view that could not be found.
    // getResourceName gives its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
