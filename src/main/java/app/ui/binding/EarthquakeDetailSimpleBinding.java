/*
 * Inflates or binds the earthquake_detail_simple layout, a FrameLayout root with one nested view
 * whose id is item. bind wraps that nested view through EarthquakeItemBinding. Both inflate
 * overloads route to bind, which requires the item id and reports its absence with a
 * NullPointerException naming it.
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

/** Binding of layout earthquake_detail_simple: one field per view with an id. */
public final class EarthquakeDetailSimpleBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final EarthquakeItemBinding item;

  public EarthquakeDetailSimpleBinding(@NonNull android.widget.FrameLayout rootView, @NonNull EarthquakeItemBinding item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarthquakeDetailSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarthquakeDetailSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.earthquake_detail_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarthquakeDetailSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item is the only id checked here, so the message built below always names item.
      id = R.id.item;
      View item_ = ViewBindings.findChildViewById(rootView, id);
      if (item_ == null) {
        break missingId;
      }
      // The nested view is bound as its own layout, and the resulting binding becomes the item
      // field.
      EarthquakeItemBinding item = EarthquakeItemBinding.bind(item_);
      // The root must be a FrameLayout; any other root class fails this cast with
      // ClassCastException.
      return new EarthquakeDetailSimpleBinding((android.widget.FrameLayout) rootView, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
