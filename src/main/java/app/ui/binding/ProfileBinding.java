/*
 * Holds a profile screen's views under a ConstraintLayout root. These are an icon, an avatar,
 * follow and message buttons, a name, an info row with like, comment and share counts, and a
 * ViewPager2 with a DotsIndicator. The constructor stores the twelve views in a fixed order, and
 * getRoot returns the root. Every field is final, so the binding always points at the same view
 * objects it was built with.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.telrenia.android.localnews.widget.AvatarView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final MaterialButton follow;

  @NonNull
  public final MaterialButton message;

  /**
   * Keeping the dots and the pager in one binding does not link them; the indicator still has to
   * be attached to the pager before it follows page changes.
   */
  @NonNull
  public final DotsIndicator dots;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout info;

  /**
   * likes, comments and shares are text views. Passing a raw int to setText would look it up as a
   * string resource id, so counts must be turned into text before they are set.
   */
  @NonNull
  public final AppCompatTextView likes;

  @NonNull
  public final AppCompatTextView comments;

  @NonNull
  public final AppCompatTextView shares;

  @NonNull
  public final ViewPager2 pager;

  public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AvatarView avatar, @NonNull MaterialButton follow, @NonNull MaterialButton message,
      @NonNull DotsIndicator dots, @NonNull AppCompatTextView name, @NonNull LinearLayout info,
      @NonNull AppCompatTextView likes, @NonNull AppCompatTextView comments,
      @NonNull AppCompatTextView shares, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.follow = follow;
    this.message = message;
    this.dots = dots;
    this.name = name;
    this.info = info;
    this.likes = likes;
    this.comments = comments;
    this.shares = shares;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
