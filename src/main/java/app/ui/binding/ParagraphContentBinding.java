/*
 * Inflates the news paragraph content item and binds its text view. The two-argument inflate
 * requires both more_content and tv_count to exist but stores only more_content, as content. It
 * throws a NullPointerException naming the first missing id. The three-argument inflate calls the
 * two-argument one and attaches the root afterwards when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.LayoutRes;
import resource.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParagraphContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  public ParagraphContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This overload never attaches: parent only lends layout params, so the returned binding's root
   * stays detached until the caller adds it.
   */
  @NonNull
  public static ParagraphContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(LayoutRes.item_news_paragraph_content, parent, false);
    int id;
    missingId: {
      id = ResourceIds.more_content;
      // The view with id more_content becomes the content field. tv_count below is checked only
      // for presence and is not stored.
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(root, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ParagraphContentBinding((ConstraintLayout) root, tvContent);
    }
    // id still holds the id that failed. For example, it is tv_count when more_content is present
    // but tv_count is not.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static ParagraphContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegating keeps one lookup path, so the missing-view checks behave the same for both
        // overloads.
        ParagraphContentBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Adding the root after inflation, rather than inflating with attachToRoot true, keeps
            // binding.getRoot() the item rather than the parent.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
