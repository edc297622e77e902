/*
 * Binds the item_search_city_report layout, a LinearLayout root holding two nested LinearLayouts,
 * three EditTexts and three TextViews. Each gets a final public field. inflate creates the tree
 * and passes it to bind. bind resolves eight ids in a fixed order, stops at the first one not
 * found, and throws naming it. The binding holds view references only: text typed into the
 * EditTexts stays in those views and is read through the fields by whoever holds the binding.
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

/** Binding of layout item_search_city_report: one field per view with an id. */
public final class ItemSearchCityReportBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The ll_empty and ll_add_city_info containers are separate LinearLayouts nested in the root.
   * They are found by id like any leaf view, and their own children are reached through the fields
   * bound below.
   */
  @NonNull
  public final android.widget.LinearLayout llEmpty;

  @NonNull
  public final android.widget.TextView tvTitleTip;

  @NonNull
  public final android.widget.TextView tvOnFindTip;

  @NonNull
  public final android.widget.LinearLayout llAddCityInfo;

  /**
   * The three EditText fields for et_city, et_admin and et_code are bound as plain views. This
   * binding neither reads nor validates their text.
   */
  @NonNull
  public final android.widget.EditText etCity;

  @NonNull
  public final android.widget.EditText etAdmin;

  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.TextView tvSubmit;

  public ItemSearchCityReportBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llEmpty, @NonNull android.widget.TextView tvTitleTip, @NonNull android.widget.TextView tvOnFindTip, @NonNull android.widget.LinearLayout llAddCityInfo, @NonNull android.widget.EditText etCity, @NonNull android.widget.EditText etAdmin, @NonNull android.widget.EditText etCode, @NonNull android.widget.TextView tvSubmit) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.tvTitleTip = tvTitleTip;
    this.tvOnFindTip = tvOnFindTip;
    this.llAddCityInfo = llAddCityInfo;
    this.etCity = etCity;
    this.etAdmin = etAdmin;
    this.etCode = etCode;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only for layout params, with attach forced to false, makes the returned
    // root the item's LinearLayout. When attachToParent is true, it is added with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_city_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCityReportBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order ll_empty, tv_title_tip, tv_on_find_tip, ll_add_city_info,
    // et_city, et_admin, et_code, tv_submit. If et_admin is missing, the first five succeed, the
    // sixth breaks out, and the message names et_admin, even if tv_submit is missing too.
    missingId: {
      id = R.id.ll_empty;
      android.widget.LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      id = R.id.tv_title_tip;
      android.widget.TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }
      id = R.id.tv_on_find_tip;
      android.widget.TextView tvOnFindTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOnFindTip == null) {
        break missingId;
      }
      id = R.id.ll_add_city_info;
      android.widget.LinearLayout llAddCityInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAddCityInfo == null) {
        break missingId;
      }
      id = R.id.et_city;
      // The found view is cast to EditText. A view of an unrelated class under et_city fails that
      // cast rather than yielding null.
      android.widget.EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }
      id = R.id.et_admin;
      android.widget.EditText etAdmin = ViewBindings.findChildViewById(rootView, id);
      if (etAdmin == null) {
        break missingId;
      }
      id = R.id.et_code;
      android.widget.EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }
      id = R.id.tv_submit;
      android.widget.TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }
      // Runs only once all eight views are non-null. The cast requires the root passed in to be a
      // LinearLayout.
      return new ItemSearchCityReportBinding((android.widget.LinearLayout) rootView, llEmpty, tvTitleTip, tvOnFindTip, llAddCityInfo, etCity, etAdmin, etCode, tvSubmit);
    }
    // id still holds the value from the failed step. getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
