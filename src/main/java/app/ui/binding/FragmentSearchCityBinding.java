/*
 * Holds typed references to the views of the fragment_search_city layout so callers avoid repeated
 * lookups. inflate builds the view tree from the layout without attaching it, adds it to the
 * parent itself when asked, and then hands the root to bind. bind looks up each required child by
 * id in a fixed order and stops at the first one it cannot find, naming that id in the exception.
 * Every field is final and set once by the constructor, so a binding reflects the tree as it was
 * when bound.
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

/** Binding of layout fragment_search_city: one field per view with an id. */
public final class FragmentSearchCityBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout whose root is another type throws
   * ClassCastException there rather than a missing-view error.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionBack;

  @NonNull
  public final android.widget.EditText inputCityKey;

  @NonNull
  public final android.widget.LinearLayout llBtn;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCityList;

  public FragmentSearchCityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionBack, @NonNull android.widget.EditText inputCityKey, @NonNull android.widget.LinearLayout llBtn, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtn, @NonNull androidx.recyclerview.widget.RecyclerView rvCityList) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.inputCityKey = inputCityKey;
    this.llBtn = llBtn;
    this.ivBtn = ivBtn;
    this.rvCityList = rvCityList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout params to give the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching happens in the next step; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message.
    int id;
    missingId: {
      id = R.id.action_back;
      androidx.appcompat.widget.AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }
      id = R.id.input_city_key;
      android.widget.EditText inputCityKey = ViewBindings.findChildViewById(rootView, id);
      if (inputCityKey == null) {
        break missingId;
      }
      id = R.id.ll_btn;
      android.widget.LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }
      id = R.id.iv_btn;
      androidx.appcompat.widget.AppCompatImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }
      id = R.id.rv_city_list;
      androidx.recyclerview.widget.RecyclerView rvCityList = ViewBindings.findChildViewById(rootView, id);
      if (rvCityList == null) {
        break missingId;
      }
      // Reached only when all five lookups succeed.
      return new FragmentSearchCityBinding((android.widget.LinearLayout) rootView, actionBack, inputCityKey, llBtn, ivBtn, rvCityList);
    }
    // Example: if input_city_key is absent, id holds R.id.input_city_key, the later ids are never
    // checked, and getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
