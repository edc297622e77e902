/*
 * Binds the activity_subject_news layout: a LinearLayout root holding a back icon, a title text, a
 * post icon and a FrameLayout. inflate builds the tree and passes it to bind, which looks up the
 * four ids beneath the root in that order. bind builds the binding only when none is missing, and
 * otherwise throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_subject_news: one field per view with an id. */
public final class ActivitySubjectNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView ivPost;

  @NonNull
  public final FrameLayout fragmentContainerView;

  /**
   * actionBack and ivPost are both AppCompatImageView parameters, so only their order keeps them
   * apart; nothing is checked here.
   */
  public ActivitySubjectNewsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView actionBack,
      @NonNull TextView title, @NonNull AppCompatImageView ivPost, @NonNull FrameLayout fragmentContainerView) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.title = title;
    this.ivPost = ivPost;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubjectNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubjectNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, and needs parent to be
    // non-null then.
    View root = inflater.inflate(R.layout.activity_subject_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubjectNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the throw after the block reports whichever id was
      // being sought when the first null appeared.
      id = R.id.action_back;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.iv_post;
      AppCompatImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }
      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }
      // Needs a LinearLayout root; any other root type ends in a ClassCastException.
      return new ActivitySubjectNewsBinding((LinearLayout) rootView, actionBack, title, ivPost, fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
