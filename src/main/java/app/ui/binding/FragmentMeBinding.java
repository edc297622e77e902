/*
 * Gives typed, non-null access to the twenty-nine id-bearing views of fragment_me under a
 * CoordinatorLayout root: image and text views, six LinearLayouts, two CardViews, two
 * LottieAnimationViews, a MotionLayout, and a TabLayout with a ViewPager2. Instances come from
 * inflate, which builds the tree and forwards its root, or from bind on a root inflated elsewhere.
 * bind looks each id up in declaration order and stops at the first absent one, reporting it by
 * resource name; the constructor runs only after all twenty-nine are found.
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

/** Binding of layout fragment_me: one field per view with an id. */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView appIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeader;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView thirdType;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView loginLabel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivEditNickName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvJoinTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSetting;

  /**
   * ivSetting and ivSettingRed are separate views of the same type, each found by its own id, so
   * either can be shown or hidden without touching the other.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSettingRed;

  @NonNull
  public final android.widget.LinearLayout layoutRead;

  @NonNull
  public final android.widget.LinearLayout layoutFollow;

  /**
   * followNum is a separate view from layoutFollow, found by its own id, so setting its text does
   * not go through the layout field; favorNum and noticeNum stand apart from their layouts the
   * same way.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView followNum;

  @NonNull
  public final android.widget.LinearLayout layoutFavor;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView favorNum;

  @NonNull
  public final android.widget.LinearLayout layoutNotice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView noticeNum;

  @NonNull
  public final android.widget.LinearLayout layoutPoints;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView headNum;

  /**
   * headNum and prodNum are both AppCompatTextViews, so a swap of their constructor arguments
   * compiles and cross-wires the fields.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView prodNum;

  /**
   * ivTaskDot is found by its own id and is not reached through layoutPoints or any other
   * container field.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivTaskDot;

  /**
   * cardVip and cardSub share the CardView type; bind keeps them apart only by id, so a swap of
   * their constructor arguments would compile and cross-wire them.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardVip;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView vipLottie;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvJoin;

  @NonNull
  public final android.widget.LinearLayout vipGuide;

  /**
   * Held as MotionLayout, so callers can drive its transitions directly through this field.
   */
  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionSub;

  @NonNull
  public final androidx.cardview.widget.CardView cardSub;

  /**
   * vipLottie and lottieGift each have their own id and field; nothing in this class starts or
   * stops their animations.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieGift;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  /**
   * Thirty arguments in declaration order, with runs of a shared type such as the six
   * LinearLayouts, so positional mistakes compile. It stores the views without checking them; bind
   * is the path that verifies each id exists.
   */
  public FragmentMeBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView appIcon, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeader, @NonNull androidx.appcompat.widget.AppCompatImageView thirdType, @NonNull androidx.appcompat.widget.AppCompatTextView loginLabel, @NonNull androidx.appcompat.widget.AppCompatImageView ivEditNickName, @NonNull androidx.appcompat.widget.AppCompatTextView tvJoinTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation, @NonNull androidx.appcompat.widget.AppCompatImageView ivSetting, @NonNull androidx.appcompat.widget.AppCompatImageView ivSettingRed, @NonNull android.widget.LinearLayout layoutRead, @NonNull android.widget.LinearLayout layoutFollow, @NonNull androidx.appcompat.widget.AppCompatTextView followNum, @NonNull android.widget.LinearLayout layoutFavor, @NonNull androidx.appcompat.widget.AppCompatTextView favorNum, @NonNull android.widget.LinearLayout layoutNotice, @NonNull androidx.appcompat.widget.AppCompatTextView noticeNum, @NonNull android.widget.LinearLayout layoutPoints, @NonNull androidx.appcompat.widget.AppCompatTextView headNum, @NonNull androidx.appcompat.widget.AppCompatTextView prodNum, @NonNull androidx.appcompat.widget.AppCompatImageView ivTaskDot, @NonNull androidx.cardview.widget.CardView cardVip, @NonNull com.airbnb.lottie.LottieAnimationView vipLottie, @NonNull androidx.appcompat.widget.AppCompatTextView tvJoin, @NonNull android.widget.LinearLayout vipGuide, @NonNull androidx.constraintlayout.motion.widget.MotionLayout motionSub, @NonNull androidx.cardview.widget.CardView cardSub, @NonNull com.airbnb.lottie.LottieAnimationView lottieGift, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.tvHeader = tvHeader;
    this.thirdType = thirdType;
    this.loginLabel = loginLabel;
    this.ivEditNickName = ivEditNickName;
    this.tvJoinTime = tvJoinTime;
    this.tvLocation = tvLocation;
    this.ivSetting = ivSetting;
    this.ivSettingRed = ivSettingRed;
    this.layoutRead = layoutRead;
    this.layoutFollow = layoutFollow;
    this.followNum = followNum;
    this.layoutFavor = layoutFavor;
    this.favorNum = favorNum;
    this.layoutNotice = layoutNotice;
    this.noticeNum = noticeNum;
    this.layoutPoints = layoutPoints;
    this.headNum = headNum;
    this.prodNum = prodNum;
    this.ivTaskDot = ivTaskDot;
    this.cardVip = cardVip;
    this.vipLottie = vipLottie;
    this.tvJoin = tvJoin;
    this.vipGuide = vipGuide;
    this.motionSub = motionSub;
    this.cardSub = cardSub;
    this.lottieGift = lottieGift;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  /**
   * Returns the same root passed to bind, narrowed to CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates fragment_me with attachToRoot false; the parent, if any, supplies layout
    // params and receives the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so at a break it holds the first id in this order that
    // was not found; for example tv_location is reported when both tv_location and pager are
    // absent.
    missingId: {
      id = R.id.app_icon;
      // The lookup's generic cast means a view with id app_icon that is not a ShapeableImageView
      // throws ClassCastException instead of the missing-view error.
      com.google.android.material.imageview.ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }
      id = R.id.tv_header;
      androidx.appcompat.widget.AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }
      id = R.id.third_type;
      androidx.appcompat.widget.AppCompatImageView thirdType = ViewBindings.findChildViewById(rootView, id);
      if (thirdType == null) {
        break missingId;
      }
      id = R.id.login_label;
      androidx.appcompat.widget.AppCompatTextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }
      id = R.id.iv_edit_nick_name;
      androidx.appcompat.widget.AppCompatImageView ivEditNickName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditNickName == null) {
        break missingId;
      }
      id = R.id.tv_join_time;
      androidx.appcompat.widget.AppCompatTextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }
      id = R.id.tv_location;
      androidx.appcompat.widget.AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.iv_setting;
      androidx.appcompat.widget.AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }
      id = R.id.iv_setting_red;
      androidx.appcompat.widget.AppCompatImageView ivSettingRed = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingRed == null) {
        break missingId;
      }
      id = R.id.layout_read;
      android.widget.LinearLayout layoutRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutRead == null) {
        break missingId;
      }
      id = R.id.layout_follow;
      android.widget.LinearLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }
      // Each lookup searches the whole descendant tree under rootView, so views nested deep inside
      // other containers are still found by id alone.
      id = R.id.follow_num;
      androidx.appcompat.widget.AppCompatTextView followNum = ViewBindings.findChildViewById(rootView, id);
      if (followNum == null) {
        break missingId;
      }
      id = R.id.layout_favor;
      android.widget.LinearLayout layoutFavor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavor == null) {
        break missingId;
      }
      id = R.id.favor_num;
      androidx.appcompat.widget.AppCompatTextView favorNum = ViewBindings.findChildViewById(rootView, id);
      if (favorNum == null) {
        break missingId;
      }
      id = R.id.layout_notice;
      android.widget.LinearLayout layoutNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotice == null) {
        break missingId;
      }
      id = R.id.notice_num;
      androidx.appcompat.widget.AppCompatTextView noticeNum = ViewBindings.findChildViewById(rootView, id);
      if (noticeNum == null) {
        break missingId;
      }
      id = R.id.layout_points;
      android.widget.LinearLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }
      id = R.id.head_num;
      androidx.appcompat.widget.AppCompatTextView headNum = ViewBindings.findChildViewById(rootView, id);
      if (headNum == null) {
        break missingId;
      }
      id = R.id.prod_num;
      androidx.appcompat.widget.AppCompatTextView prodNum = ViewBindings.findChildViewById(rootView, id);
      if (prodNum == null) {
        break missingId;
      }
      id = R.id.iv_task_dot;
      androidx.appcompat.widget.AppCompatImageView ivTaskDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskDot == null) {
        break missingId;
      }
      id = R.id.card_vip;
      androidx.cardview.widget.CardView cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }
      id = R.id.vip_lottie;
      com.airbnb.lottie.LottieAnimationView vipLottie = ViewBindings.findChildViewById(rootView, id);
      if (vipLottie == null) {
        break missingId;
      }
      id = R.id.tv_join;
      androidx.appcompat.widget.AppCompatTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }
      id = R.id.vip_guide;
      android.widget.LinearLayout vipGuide = ViewBindings.findChildViewById(rootView, id);
      if (vipGuide == null) {
        break missingId;
      }
      id = R.id.motion_sub;
      androidx.constraintlayout.motion.widget.MotionLayout motionSub = ViewBindings.findChildViewById(rootView, id);
      if (motionSub == null) {
        break missingId;
      }
      // card_sub is checked after motion_sub, so if both are absent the error names motion_sub.
      id = R.id.card_sub;
      androidx.cardview.widget.CardView cardSub = ViewBindings.findChildViewById(rootView, id);
      if (cardSub == null) {
        break missingId;
      }
      id = R.id.lottie_gift;
      com.airbnb.lottie.LottieAnimationView lottieGift = ViewBindings.findChildViewById(rootView, id);
      if (lottieGift == null) {
        break missingId;
      }
      // tab_layout and pager come last, so a layout missing only these two reports tab_layout
      // after all earlier views were found.
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      // The cast to CoordinatorLayout happens only after all lookups; a root of another type fails
      // here with ClassCastException.
      return new FragmentMeBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, appIcon, tvHeader, thirdType, loginLabel, ivEditNickName, tvJoinTime, tvLocation, ivSetting, ivSettingRed, layoutRead, layoutFollow, followNum, layoutFavor, favorNum, layoutNotice, noticeNum, layoutPoints, headNum, prodNum, ivTaskDot, cardVip, vipLottie, tvJoin, vipGuide, motionSub, cardSub, lottieGift, tabLayout, pager);
    }
    // Reached only by a break; getResourceName turns the stored id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers handling missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
