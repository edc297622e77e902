/*
 * Wraps the media_header layout, a LinearLayout root with twelve required child views. bind looks
 * up each view in a fixed order and fails on the first one that is missing, and inflate always
 * goes through bind. getFollowBg, getFollowIcon and getFollowText return the fields llyFollow,
 * ivFollow and tvFollow under other names. Callers using those getters and callers reading the
 * fields therefore reach the same three view objects.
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

/** Binding of layout media_header: one field per view with an id. */
public final class MediaHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivFollow;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView ivMediaIcon;

  @NonNull
  public final android.widget.LinearLayout llyBody;

  @NonNull
  public final android.widget.LinearLayout llyFollow;

  @NonNull
  public final android.widget.TextView tvAboutUs;

  @NonNull
  public final android.widget.TextView tvAboutUsTitle;

  @NonNull
  public final android.widget.TextView tvContact;

  @NonNull
  public final android.widget.TextView tvContactTitle;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.TextView tvHomeUrl;

  @NonNull
  public final android.widget.TextView tvMediaName;

  @NonNull
  public final android.view.View viewBodyLine;

  /**
   * Stores the views as given, with no checks. bind is the path that makes sure none of them is
   * null before calling this.
   */
  public MediaHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivFollow, @NonNull com.telrenia.android.localnews.widget.AvatarView ivMediaIcon, @NonNull android.widget.LinearLayout llyBody, @NonNull android.widget.LinearLayout llyFollow, @NonNull android.widget.TextView tvAboutUs, @NonNull android.widget.TextView tvAboutUsTitle, @NonNull android.widget.TextView tvContact, @NonNull android.widget.TextView tvContactTitle, @NonNull android.widget.TextView tvFollow, @NonNull android.widget.TextView tvHomeUrl, @NonNull android.widget.TextView tvMediaName, @NonNull android.view.View viewBodyLine) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivMediaIcon = ivMediaIcon;
    this.llyBody = llyBody;
    this.llyFollow = llyFollow;
    this.tvAboutUs = tvAboutUs;
    this.tvAboutUsTitle = tvAboutUsTitle;
    this.tvContact = tvContact;
    this.tvContactTitle = tvContactTitle;
    this.tvFollow = tvFollow;
    this.tvHomeUrl = tvHomeUrl;
    this.tvMediaName = tvMediaName;
    this.viewBodyLine = viewBodyLine;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so that bind always receives the inflated
    // root, not the parent. With a parent but no attach, the root still gets that parent's layout
    // params. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.media_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, iv_follow first and view_body_line last. id is overwritten
    // before each lookup, so a break leaves the failing id behind. For example, the message names
    // tv_contact when the six lookups before it succeeded.
    missingId: {
      id = R.id.iv_follow;
      android.widget.ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }
      id = R.id.iv_media_icon;
      com.telrenia.android.localnews.widget.AvatarView ivMediaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaIcon == null) {
        break missingId;
      }
      id = R.id.lly_body;
      android.widget.LinearLayout llyBody = ViewBindings.findChildViewById(rootView, id);
      if (llyBody == null) {
        break missingId;
      }
      id = R.id.lly_follow;
      android.widget.LinearLayout llyFollow = ViewBindings.findChildViewById(rootView, id);
      if (llyFollow == null) {
        break missingId;
      }
      id = R.id.tv_about_us;
      android.widget.TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }
      id = R.id.tv_about_us_title;
      android.widget.TextView tvAboutUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsTitle == null) {
        break missingId;
      }
      id = R.id.tv_contact;
      android.widget.TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }
      id = R.id.tv_contact_title;
      android.widget.TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }
      id = R.id.tv_follow;
      android.widget.TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }
      id = R.id.tv_home_url;
      android.widget.TextView tvHomeUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeUrl == null) {
        break missingId;
      }
      id = R.id.tv_media_name;
      android.widget.TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }
      id = R.id.view_body_line;
      android.view.View viewBodyLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBodyLine == null) {
        break missingId;
      }
      // Every lookup succeeded at this point, so all twelve arguments are non-null. The root must
      // be a LinearLayout or the cast throws ClassCastException.
      return new MediaHeaderBinding((android.widget.LinearLayout) rootView, ivFollow, ivMediaIcon, llyBody, llyFollow, tvAboutUs, tvAboutUsTitle, tvContact, tvContactTitle, tvFollow, tvHomeUrl, tvMediaName, viewBodyLine);
    }
    // Reached only through a break. The resource name of the failing id becomes the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The follow views under the names MediaHomeActivity.bindFollowStatus reads. */
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getFollowBg() {
        return llyFollow;
    }

    /**
     * Returns the same ImageView object as the ivFollow field.
     */
    @androidx.annotation.NonNull
    public android.widget.ImageView getFollowIcon() {
        return ivFollow;
    }

    /**
     * Returns the same TextView object as the tvFollow field.
     */
    @androidx.annotation.NonNull
    public android.widget.TextView getFollowText() {
        return tvFollow;
    }
}
