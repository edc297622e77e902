/*
 * Holds the five text views of an item_task_redeem_info row under a LinearLayout root. Inflation
 * goes through the three-argument inflate into bind, which resolves the views by id in declaration
 * order and builds the binding only when every one is present. A missing id ends the search at
 * once and is reported by its resource name. The exception therefore points to the first absent
 * view, not to all of them.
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

/** Binding of layout item_task_redeem_info: one field per view with an id. */
public final class ItemTaskRedeemInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDesc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPoints;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvExchange;

  public ItemTaskRedeemInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvName, @NonNull androidx.appcompat.widget.AppCompatTextView tvDesc, @NonNull androidx.appcompat.widget.AppCompatTextView tvPrice, @NonNull androidx.appcompat.widget.AppCompatTextView tvPoints, @NonNull androidx.appcompat.widget.AppCompatTextView tvExchange) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvPoints = tvPoints;
    this.tvExchange = tvExchange;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRedeemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRedeemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to the branch below, so
    // bind gets the layout's own root.
    View root = inflater.inflate(R.layout.item_task_redeem_info, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRedeemInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is tv_name, tv_desc, tv_price, tv_points, tv_exchange. If both tv_price and
    // tv_exchange are absent, id stops at tv_price, and only that name appears in the message.
    missingId: {
      id = R.id.tv_name;
      androidx.appcompat.widget.AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      androidx.appcompat.widget.AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tv_price;
      androidx.appcompat.widget.AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }
      id = R.id.tv_points;
      androidx.appcompat.widget.AppCompatTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }
      id = R.id.tv_exchange;
      androidx.appcompat.widget.AppCompatTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }
      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ItemTaskRedeemInfoBinding((android.widget.LinearLayout) rootView, tvName, tvDesc, tvPrice, tvPoints, tvExchange);
    }
    // id here is always one of the five R.id values set above, so getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
