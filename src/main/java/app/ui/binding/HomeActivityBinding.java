/*
 * Groups typed references to the views of a home screen laid out in a CoordinatorLayout. There is
 * no bind or inflate method here, so the code that creates it must find every view itself. That
 * code then passes thirty-one arguments, the root first, to the constructor. Every field is final
 * and set exactly once. getRoot hands back the CoordinatorLayout as the ViewBinding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class HomeActivityBinding
    implements ViewBinding {
  /**
   * Declared as CoordinatorLayout, so getRoot can only ever return that type. The constructor does
   * not check that the other views are its descendants.
   */
  @androidx.annotation.NonNull
  public final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final ShapeableImageView avatarImage;

  /**
   * MaterialCardView extends CardView, so a MaterialCardView could also be passed as cardView. The
   * declared types alone do not keep the two arguments apart.
   */
  @androidx.annotation.NonNull
  public final MaterialCardView materialCard;

  @androidx.annotation.NonNull
  public final CardView cardView;

  /**
   * caption is one of seven plain TextView fields, along with tabTitle, title, pageCount, summary,
   * countText and descriptionText. Swapping any two of them in the constructor call still
   * compiles.
   */
  @androidx.annotation.NonNull
  public final TextView caption;

  @androidx.annotation.NonNull
  public final TextView tabTitle;

  /**
   * closeIcon, startIcon, endIcon, actionIcon and moreIcon share the AppCompatImageView type. Only
   * argument position decides which view lands in which field.
   */
  @androidx.annotation.NonNull
  public final AppCompatImageView closeIcon;

  @androidx.annotation.NonNull
  public final AppCompatImageView startIcon;

  @androidx.annotation.NonNull
  public final AppCompatImageView endIcon;

  @androidx.annotation.NonNull
  public final ShapeableImageView coverImage;

  /**
   * topLayout, middleLayout and bottomLayout are all LinearLayout, so the same position rule
   * applies to them.
   */
  @androidx.annotation.NonNull
  public final LinearLayout topLayout;

  @androidx.annotation.NonNull
  public final LinearLayout middleLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final LinearLayout bottomLayout;

  /**
   * headline, subtitle, sourceText and timeText are declared AppCompatTextView. A plain TextView
   * cannot be passed for them, while an AppCompatTextView can still fill a TextView slot.
   */
  @androidx.annotation.NonNull
  public final AppCompatTextView headline;

  @androidx.annotation.NonNull
  public final AppCompatImageView actionIcon;

  @androidx.annotation.NonNull
  public final MotionLayout motionLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @androidx.annotation.NonNull
  public final View divider;

  @androidx.annotation.NonNull
  public final TextView title;

  @androidx.annotation.NonNull
  public final ViewPager2 viewPager;

  @androidx.annotation.NonNull
  public final TextView pageCount;

  @androidx.annotation.NonNull
  public final TabLayout tabLayout;

  @androidx.annotation.NonNull
  public final ShapeableImageView thumbnailImage;

  @androidx.annotation.NonNull
  public final AppCompatTextView subtitle;

  @androidx.annotation.NonNull
  public final TextView summary;

  @androidx.annotation.NonNull
  public final AppCompatTextView sourceText;

  @androidx.annotation.NonNull
  public final AppCompatTextView timeText;

  @androidx.annotation.NonNull
  public final TextView countText;

  @androidx.annotation.NonNull
  public final TextView descriptionText;

  @androidx.annotation.NonNull
  public final ConstraintLayout bottomBar;

  @androidx.annotation.NonNull
  public final AppCompatImageView moreIcon;

  /**
   * Copies each argument into the field of the same name, in declaration order. The NonNull marks
   * are annotations only, and a null passed here is stored without any error at run time.
   */
  public HomeActivityBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull ShapeableImageView avatarImage,
      @androidx.annotation.NonNull MaterialCardView materialCard,
      @androidx.annotation.NonNull CardView cardView,
      @androidx.annotation.NonNull TextView caption, @androidx.annotation.NonNull TextView tabTitle,
      @androidx.annotation.NonNull AppCompatImageView closeIcon,
      @androidx.annotation.NonNull AppCompatImageView startIcon,
      @androidx.annotation.NonNull AppCompatImageView endIcon,
      @androidx.annotation.NonNull ShapeableImageView coverImage,
      @androidx.annotation.NonNull LinearLayout topLayout,
      @androidx.annotation.NonNull LinearLayout middleLayout,
      @androidx.annotation.NonNull ConstraintLayout contentLayout,
      @androidx.annotation.NonNull LinearLayout bottomLayout,
      @androidx.annotation.NonNull AppCompatTextView headline,
      @androidx.annotation.NonNull AppCompatImageView actionIcon,
      @androidx.annotation.NonNull MotionLayout motionLayout,
      @androidx.annotation.NonNull View divider,
      @androidx.annotation.NonNull TextView title,
      @androidx.annotation.NonNull ViewPager2 viewPager,
      @androidx.annotation.NonNull TextView pageCount,
      @androidx.annotation.NonNull TabLayout tabLayout,
      @androidx.annotation.NonNull ShapeableImageView thumbnailImage,
      @androidx.annotation.NonNull AppCompatTextView subtitle,
      @androidx.annotation.NonNull TextView summary,
      @androidx.annotation.NonNull AppCompatTextView sourceText,
      @androidx.annotation.NonNull AppCompatTextView timeText,
      @androidx.annotation.NonNull TextView countText,
      @androidx.annotation.NonNull TextView descriptionText,
      @androidx.annotation.NonNull ConstraintLayout bottomBar,
      @androidx.annotation.NonNull AppCompatImageView moreIcon) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.materialCard = materialCard;
    this.cardView = cardView;
    this.caption = caption;
    this.tabTitle = tabTitle;
    this.closeIcon = closeIcon;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.coverImage = coverImage;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.headline = headline;
    this.actionIcon = actionIcon;
    this.motionLayout = motionLayout;
    this.divider = divider;
    this.title = title;
    this.viewPager = viewPager;
    this.pageCount = pageCount;
    this.tabLayout = tabLayout;
    this.thumbnailImage = thumbnailImage;
    this.subtitle = subtitle;
    this.summary = summary;
    this.sourceText = sourceText;
    this.timeText = timeText;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.bottomBar = bottomBar;
    this.moreIcon = moreIcon;
  }

  /**
   * Satisfies ViewBinding by returning the first constructor argument.
   */
  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }
}
