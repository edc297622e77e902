/*
 * Inflates a list item layout under a given parent and binds its seven child views: an AvatarView,
 * a shaped image, a title, three other texts, and a plain view used as a click area. The parent
 * only supplies layout parameters, because the item is never attached here; the caller adds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class UserMyContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView userText;

  @NonNull
  public final View clickArea;

  public UserMyContentBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar,
      @NonNull ShapeableImageView image, @NonNull AppCompatTextView title,
      @NonNull TextView newsText, @NonNull TextView timeText, @NonNull TextView userText,
      @NonNull View clickArea) {
    this.root = root;
    this.avatar = avatar;
    this.image = image;
    this.title = title;
    this.newsText = newsText;
    this.timeText = timeText;
    this.userText = userText;
    this.clickArea = clickArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * parent carries no null annotation; if it is null, the inflater resolves no layout parameters
   * for the root.
   */
  @NonNull
  public static UserMyContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(LayoutRes.item_user_my_content, parent, false);
    int id;
    // Lookups run in a fixed order, and the first one that returns null breaks out with id still
    // naming it. For example, with tv_news absent, the first three lookups succeed, id is tv_news,
    // and the thrown message names that resource.
    missingId: {
      id = ResourceIds.iv_header;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_news;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.tv_news;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = ResourceIds.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.tv_user;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // v_news_click is bound as a plain View, so any view type is accepted for the click area.
      id = ResourceIds.v_news_click;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      return new UserMyContentBinding((ConstraintLayout) rootView, avatar, image, title, newsText,
          timeText, userText, clickArea);
    }
    // Runs only after a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
