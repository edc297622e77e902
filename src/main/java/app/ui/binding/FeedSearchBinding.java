/*
 * Inflates the city search layout and binds its back and clear icons, text input, history
 * container, result list and empty text into final fields. inflate builds the view tree, adds it
 * to a parent on request and hands it to bind. bind looks up each child by id and either builds
 * the binding or throws with the missing id's name. The getters at the end return the empty text
 * and result list under names that match their layout ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class FeedSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final LinearLayout historyContainer;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final TextView emptyText;

    public FeedSearchBinding(@NonNull ConstraintLayout rootView,
                             @NonNull AppCompatImageView backIcon,
                             @NonNull EditText searchInput,
                             @NonNull AppCompatImageView clearIcon,
                             @NonNull LinearLayout historyContainer,
                             @NonNull RecyclerView resultList,
                             @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.historyContainer = historyContainer;
        this.resultList = resultList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @androidx.annotation.NonNull
  public static FeedSearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // With no parent and false, the root gets no layout params from a parent and stays detached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FeedSearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent, which bind needs; the root is added afterwards only on request.
    android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.activity_search_city, parent, false);
    // parent is dereferenced here, so a null parent works only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FeedSearchBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // id always holds the id of the lookup being tried, so after a break it names the child that
    // was not found.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below; reaching the
    // return inside it means all six children were found.
    missingId: {
      id = com.telrenia.android.localnews.R.id.iv_back;
      androidx.appcompat.widget.AppCompatImageView v0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.et_city;
      android.widget.EditText v1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.ic_close;
      androidx.appcompat.widget.AppCompatImageView v2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.ll_history_city;
      android.widget.LinearLayout v3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.rv_city_list;
      androidx.recyclerview.widget.RecyclerView v4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.tv_empty_view;
      android.widget.TextView v5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FeedSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, v0, v1, v2, v3, v4, v5);
    }
    // For example, if et_city is absent, id still holds R.id.et_city, the later lookups never run,
    // and the message ends with that entry's package:id/et_city name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The empty text under its id's name (tv_empty_view). */
  @NonNull
  public TextView getTvEmptyView() {
    return emptyText;
  }

  /** The result list under its id's name (rv_city_list). */
  @NonNull
  public RecyclerView getRvCityList() {
    return resultList;
  }
}
