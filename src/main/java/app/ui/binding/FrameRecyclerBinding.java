/*
 * Binds the notification category settings screen. inflate builds
 * activity_news_notification_category_settings and attaches it if asked, and bind requires
 * ll_content and then list under a FrameLayout root. The two children are stored in fields named
 * for their types, and getList and getLlContent return the same objects under id-style names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public FrameRecyclerBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

  @androidx.annotation.NonNull
  public static FrameRecyclerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // This is the no-parent form: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FrameRecyclerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The attach happens before bind, so a
    // missing child still leaves the root added to the parent.
    android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.activity_news_notification_category_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FrameRecyclerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block reports the first missing id. For
    // example, if ll_content is found but list is not, the message names list.
    missingId: {
      id = com.telrenia.android.localnews.R.id.ll_content;
      android.widget.LinearLayout v0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.list;
      androidx.recyclerview.widget.RecyclerView v1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      // The layout's root must be a FrameLayout, or this cast throws a ClassCastException.
      return new FrameRecyclerBinding((android.widget.FrameLayout) rootView, v0, v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The list under the name NewsNotificationCategorySettingsActivity reads. */
    @NonNull
    public RecyclerView getList() {
        return recyclerView;
    }

    /** The content column (ll_content) under its id's name. */
    @NonNull
    public LinearLayout getLlContent() {
        return linearLayout;
    }
}
