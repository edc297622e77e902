package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


/**
 * The root and layout are both ConstraintLayouts but are kept as separate fields. getRoot returns
 * only rootView.
 */
public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textTitle;

  /** The title (news_title), as ItemVideoTopNewsView, the one builder, reads it. */
  @NonNull
  public final TextView textView2;

  /** The read count (tv_hot). */
  @NonNull
  public final TextView textView3;

  /** The TOP label (tv_top). */
  @NonNull
  public final AppCompatTextView appCompatTextView;

  /** The cover area (news_image_view), shown only for news with a cover. */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView shapeImageView1;

  @NonNull
  public final ShapeableImageView shapeImageView2;

  /**
   * The arguments follow a different order from the fields: textView1 precedes the two shapeable
   * images, and layout precedes textTitle. Two ConstraintLayouts and the TextViews share types, so
   * such swaps compile unnoticed.
   */
  public ProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView1,
      @NonNull ShapeableImageView shapeImageView1, @NonNull ShapeableImageView shapeImageView2,
      @NonNull ConstraintLayout layout, @NonNull TextView textTitle, @NonNull TextView textView2,
      @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.shapeImageView1 = shapeImageView1;
    this.shapeImageView2 = shapeImageView2;
    this.layout = layout;
    this.textTitle = textTitle;
    // Named by what ItemVideoTopNewsView shows in them: the arguments come in id order
    // (news_title, tv_hot, tv_top).
    this.textView2 = textTitle;
    this.textView3 = textView2;
    this.appCompatTextView = textView3;
    this.constraintLayout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
