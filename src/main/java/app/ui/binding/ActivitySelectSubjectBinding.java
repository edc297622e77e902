/*
 * Binds the activity_select_subject layout, rooted at a ConstraintLayout, to eight views. These
 * are a back icon, an edit text, a search icon, a tip text, two RecyclerViews, an empty-view text
 * and a button row. inflate creates the tree and delegates to bind, which looks up each id beneath
 * the root in order. bind returns a binding only if all eight are found; otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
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

/** Binding of layout activity_select_subject: one field per view with an id. */
public final class ActivitySelectSubjectBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etKey;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSearch;

  @NonNull
  public final android.widget.TextView tvHotTip;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listHot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listSearch;

  @NonNull
  public final android.widget.TextView tvEmptyView;

  @NonNull
  public final android.widget.LinearLayout llBtn;

  /**
   * No checks are made here. The two RecyclerView and the two TextView parameters share types, so
   * only position tells listHot from listSearch and tvHotTip from tvEmptyView.
   */
  public ActivitySelectSubjectBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivBack, @NonNull androidx.appcompat.widget.AppCompatEditText etKey, @NonNull androidx.appcompat.widget.AppCompatImageView ivSearch, @NonNull android.widget.TextView tvHotTip, @NonNull androidx.recyclerview.widget.RecyclerView listHot, @NonNull androidx.recyclerview.widget.RecyclerView listSearch, @NonNull android.widget.TextView tvEmptyView, @NonNull android.widget.LinearLayout llBtn) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etKey = etKey;
    this.ivSearch = ivSearch;
    this.tvHotTip = tvHotTip;
    this.listHot = listHot;
    this.listSearch = listSearch;
    this.tvEmptyView = tvEmptyView;
    this.llBtn = llBtn;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is left to addView, so bind always
    // receives the inflated layout's own root. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_select_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSubjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, and id then still holds that view's id for the message
      // after the block. For example, a layout without tv_hot_tip fails naming tv_hot_tip, and
      // list_hot and later ids are never tried.
      id = R.id.iv_back;
      androidx.appcompat.widget.AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.et_key;
      androidx.appcompat.widget.AppCompatEditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }
      id = R.id.iv_search;
      androidx.appcompat.widget.AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }
      id = R.id.tv_hot_tip;
      android.widget.TextView tvHotTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTip == null) {
        break missingId;
      }
      id = R.id.list_hot;
      androidx.recyclerview.widget.RecyclerView listHot = ViewBindings.findChildViewById(rootView, id);
      if (listHot == null) {
        break missingId;
      }
      id = R.id.list_search;
      androidx.recyclerview.widget.RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }
      id = R.id.tv_empty_view;
      android.widget.TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }
      id = R.id.ll_btn;
      android.widget.LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }
      // Only reached once all eight lookups succeed; the root cast requires a ConstraintLayout at
      // the top of the layout.
      return new ActivitySelectSubjectBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etKey, ivSearch, tvHotTip, listHot, listSearch, tvEmptyView, llBtn);
    }
    // Runs only after a break, so id is always one of the eight ids tried above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
