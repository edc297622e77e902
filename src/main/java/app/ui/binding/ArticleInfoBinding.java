/*
 * Holds one view tree's outer LinearLayout together with four nested LinearLayouts, five text
 * views and two shapeable image views, so callers reach each view through a final field and never
 * search the tree. Whoever builds it must already have found every view, because the class does no
 * lookup of its own, and getRoot hands back the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class ArticleInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ShapeableImageView shapeImageView1;

  @NonNull
  public final ShapeableImageView shapeImageView2;

  /**
   * Arguments do not follow field order: the two image views come right after the root, and the
   * AppCompatTextView stored as textView3 comes before textView2, so a positional call must follow
   * this list, not the field list.
   */
  public ArticleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView shapeImageView1, @NonNull ShapeableImageView shapeImageView2,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull TextView textView1, @NonNull AppCompatTextView textView3,
      @NonNull TextView textView2, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.shapeImageView1 = shapeImageView1;
    this.shapeImageView2 = shapeImageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
