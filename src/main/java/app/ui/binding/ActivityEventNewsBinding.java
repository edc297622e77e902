/*
 * Binds activity_event_news, a LinearLayout root, plus its single named child main_content, a
 * FrameLayout. inflate creates the tree and passes its root to bind, and bind looks up
 * main_content before building the binding. If that child is absent, bind throws instead of
 * returning a binding with a null field.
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

/** Binding of layout activity_event_news: one field per view with an id. */
public final class ActivityEventNewsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout mainContent;

  public ActivityEventNewsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout mainContent) {
    this.rootView = rootView;
    // mainContent is the only child view held, and bind sets it only after finding it.
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_event_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, if the lookup fails, the code after the block can
      // name it.
      id = R.id.main_content;
      // Searches below the root, not the root itself, and casts the result to FrameLayout, so a
      // view of another class under this id throws ClassCastException.
      android.widget.FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }
      return new ActivityEventNewsBinding((android.widget.LinearLayout) rootView, mainContent);
    }
    // Reached only when main_content was not found; the numeric id is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
