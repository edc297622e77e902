/*
 * Wraps the views of layout fragment_my_content_comment so callers read them as typed fields.
 * inflate builds the view tree and hands it to bind. bind looks up the toggle group, both buttons
 * and the fly container in a fixed order. It either returns a binding holding all four or throws,
 * naming the first id it could not find. Fields are final and set once in the constructor, so a
 * binding keeps pointing at the views of the tree it was built from.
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

/** Binding of layout fragment_my_content_comment: one field per view with an id. */
public final class FragmentMyContentCommentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the layout root to ConstraintLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /** The news/video switch (btn_news, btn_video) that the toggle listeners watch. */
  @NonNull
  public final com.google.android.material.button.MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnNews;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnVideo;

  /** The container both child lists are added to (ResourceIds.fly). */
  @NonNull
  public final android.widget.FrameLayout fly;

  public FragmentMyContentCommentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButtonToggleGroup toggleGroup, @NonNull com.google.android.material.button.MaterialButton btnNews, @NonNull com.google.android.material.button.MaterialButton btnVideo, @NonNull android.widget.FrameLayout fly) {
    this.rootView = rootView;
    this.toggleGroup = toggleGroup;
    this.btnNews = btnNews;
    this.btnVideo = btnVideo;
    this.fly = fly;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyContentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyContentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params from parent
    // and still return the layout root itself rather than parent. Attaching is then done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_content_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyContentCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out, id
    // names exactly that view. With several views missing, the first in this order is the one
    // reported.
    missingId: {
      id = R.id.toggle_group;
      com.google.android.material.button.MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }
      id = R.id.btn_news;
      com.google.android.material.button.MaterialButton btnNews = ViewBindings.findChildViewById(rootView, id);
      if (btnNews == null) {
        break missingId;
      }
      id = R.id.btn_video;
      com.google.android.material.button.MaterialButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }
      id = R.id.fly;
      android.widget.FrameLayout fly = ViewBindings.findChildViewById(rootView, id);
      if (fly == null) {
        break missingId;
      }
      return new FragmentMyContentCommentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, toggleGroup, btnNews, btnVideo, fly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
