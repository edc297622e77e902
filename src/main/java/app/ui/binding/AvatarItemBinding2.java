/*
 * Groups a row's outer LinearLayout with an AvatarView and four text views as final fields; the
 * views arrive already found, and getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.AvatarView;


public final class AvatarItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AppCompatTextView appCompatTextView1;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /** appCompatTextView2 (tv_me, the "me" mark) under the name InteractionHotCommentView reads. */
  @NonNull
  public final AppCompatTextView tvMe;

  /**
   * Arguments run root, avatar, textView1, the two AppCompatTextViews, then textView2; the second
   * AppCompatTextView is stored twice, so appCompatTextView2 and tvMe are always the same object
   * and a change through one shows through the other.
   */
  public AvatarItemBinding2(@NonNull LinearLayout rootView, @NonNull AvatarView avatarView,
      @NonNull TextView textView1, @NonNull AppCompatTextView appCompatTextView1,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.textView1 = textView1;
    this.appCompatTextView1 = appCompatTextView1;
    this.appCompatTextView2 = appCompatTextView2;
    this.textView2 = textView2;
    this.tvMe = appCompatTextView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
