/*
 * Binds the activity_person_detail layout, a ConstraintLayout root with 37 views below it: a
 * scroll view and containers, an image pager with dot indicator and counters, name, status and
 * time texts, five attribute rows, detail and reward texts, a link, ad containers and two
 * ViewStubs. bind resolves all 37 ids in a fixed order and stops at the first absent one, throwing
 * a NullPointerException that names it. The inflate overloads create the tree and delegate to
 * bind, and the constructor stores exactly what bind found, so every field refers into the same
 * inflated tree.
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

/** Binding of layout activity_person_detail: one field per view with an id. */
public final class ActivityPersonDetailBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout, and bind's cast throws
   * ClassCastException if the layout root is another type.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.FrameLayout contentContainer;

  @NonNull
  public final android.widget.FrameLayout imageContainer;

  /**
   * The binding holds the pager and dotsIndicator as separate fields; nothing here connects the
   * indicator to the pager, so that link has to be made where the binding is used.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpagerPersonImages;

  @NonNull
  public final com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator;

  @NonNull
  public final android.widget.LinearLayout imageCounterContainer;

  /**
   * Both this and tvPageIndex must exist in the layout; removing either id from the XML makes bind
   * throw.
   */
  @NonNull
  public final android.widget.TextView imageCounterText;

  @NonNull
  public final android.widget.TextView tvPageIndex;

  @NonNull
  public final android.widget.TextView personName;

  @NonNull
  public final android.widget.TextView personStatus;

  @NonNull
  public final android.widget.TextView publishTime;

  @NonNull
  public final android.widget.LinearLayout personalDetailsSection;

  /**
   * The attribute rows follow one pattern: a LinearLayout container, a TextView value and a
   * divider View, repeated for age, hair, eyes, race and height; weight has a container and value
   * but no divider field.
   */
  @NonNull
  public final android.widget.LinearLayout ageContainer;

  @NonNull
  public final android.widget.TextView personAge;

  /**
   * Typed as plain View, so any widget class in the layout matches without a cast failure.
   */
  @NonNull
  public final android.view.View ageDivider;

  @NonNull
  public final android.widget.LinearLayout hairContainer;

  @NonNull
  public final android.widget.TextView personHair;

  @NonNull
  public final android.view.View hairDivider;

  @NonNull
  public final android.widget.LinearLayout eyesContainer;

  @NonNull
  public final android.widget.TextView personEyes;

  @NonNull
  public final android.view.View eyesDivider;

  @NonNull
  public final android.widget.LinearLayout raceContainer;

  @NonNull
  public final android.widget.TextView personRace;

  @NonNull
  public final android.view.View raceDivider;

  @NonNull
  public final android.widget.LinearLayout heightContainer;

  @NonNull
  public final android.widget.TextView personHeight;

  @NonNull
  public final android.view.View heightDivider;

  @NonNull
  public final android.widget.LinearLayout weightContainer;

  @NonNull
  public final android.widget.TextView personWeight;

  @NonNull
  public final android.widget.TextView detailsText;

  @NonNull
  public final android.widget.TextView rewardText;

  @NonNull
  public final android.widget.TextView originalLink;

  @NonNull
  public final android.widget.FrameLayout adContainer;

  @NonNull
  public final android.widget.FrameLayout layoutAd;

  /**
   * bind requires the view with id banner_ad to be a BannerAdContainer, or the assignment after
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final com.telrenia.android.localnews.ui.ad.BannerAdContainer bannerAd;

  /**
   * stubLoading and stubError refer to the ViewStubs themselves; an inflated stub removes itself
   * from its parent, so after that these fields point at detached views and inflating the same
   * stub again throws IllegalStateException.
   */
  @NonNull
  public final android.view.ViewStub stubLoading;

  @NonNull
  public final android.view.ViewStub stubError;

  /**
   * Takes the root plus 37 views in the same order bind finds them; it does no checks of its own,
   * so code calling it directly must pass non-null views from one tree.
   */
  public ActivityPersonDetailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.FrameLayout contentContainer, @NonNull android.widget.FrameLayout imageContainer, @NonNull androidx.viewpager2.widget.ViewPager2 viewpagerPersonImages, @NonNull com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator, @NonNull android.widget.LinearLayout imageCounterContainer, @NonNull android.widget.TextView imageCounterText, @NonNull android.widget.TextView tvPageIndex, @NonNull android.widget.TextView personName, @NonNull android.widget.TextView personStatus, @NonNull android.widget.TextView publishTime, @NonNull android.widget.LinearLayout personalDetailsSection, @NonNull android.widget.LinearLayout ageContainer, @NonNull android.widget.TextView personAge, @NonNull android.view.View ageDivider, @NonNull android.widget.LinearLayout hairContainer, @NonNull android.widget.TextView personHair, @NonNull android.view.View hairDivider, @NonNull android.widget.LinearLayout eyesContainer, @NonNull android.widget.TextView personEyes, @NonNull android.view.View eyesDivider, @NonNull android.widget.LinearLayout raceContainer, @NonNull android.widget.TextView personRace, @NonNull android.view.View raceDivider, @NonNull android.widget.LinearLayout heightContainer, @NonNull android.widget.TextView personHeight, @NonNull android.view.View heightDivider, @NonNull android.widget.LinearLayout weightContainer, @NonNull android.widget.TextView personWeight, @NonNull android.widget.TextView detailsText, @NonNull android.widget.TextView rewardText, @NonNull android.widget.TextView originalLink, @NonNull android.widget.FrameLayout adContainer, @NonNull android.widget.FrameLayout layoutAd, @NonNull com.telrenia.android.localnews.ui.ad.BannerAdContainer bannerAd, @NonNull android.view.ViewStub stubLoading, @NonNull android.view.ViewStub stubError) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentContainer = contentContainer;
    this.imageContainer = imageContainer;
    this.viewpagerPersonImages = viewpagerPersonImages;
    this.dotsIndicator = dotsIndicator;
    this.imageCounterContainer = imageCounterContainer;
    this.imageCounterText = imageCounterText;
    this.tvPageIndex = tvPageIndex;
    this.personName = personName;
    this.personStatus = personStatus;
    this.publishTime = publishTime;
    this.personalDetailsSection = personalDetailsSection;
    this.ageContainer = ageContainer;
    this.personAge = personAge;
    this.ageDivider = ageDivider;
    this.hairContainer = hairContainer;
    this.personHair = personHair;
    this.hairDivider = hairDivider;
    this.eyesContainer = eyesContainer;
    this.personEyes = personEyes;
    this.eyesDivider = eyesDivider;
    this.raceContainer = raceContainer;
    this.personRace = personRace;
    this.raceDivider = raceDivider;
    this.heightContainer = heightContainer;
    this.personHeight = personHeight;
    this.heightDivider = heightDivider;
    this.weightContainer = weightContainer;
    this.personWeight = personWeight;
    this.detailsText = detailsText;
    this.rewardText = rewardText;
    this.originalLink = originalLink;
    this.adContainer = adContainer;
    this.layoutAd = layoutAd;
    this.bannerAd = bannerAd;
    this.stubLoading = stubLoading;
    this.stubError = stubError;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are made and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the addView below attaches the
    // root and throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_person_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result, so an inflated layout that lacks any of the 37 ids throws here too,
    // after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetailBinding bind(@NonNull View rootView) {
    // Set before each of the 37 lookups, so when a break leaves the block it still holds the id
    // that failed.
    int id;
    // Each lookup breaks out to the shared throw on null; the return at the end is reached only
    // when all 37 views were found, so no field of a binding built by bind is null.
    missingId: {
      // Order matters for error reports: with scroll_view and stub_error both missing, scroll_view
      // is named because it is checked first and the block exits there.
      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.content_container;
      android.widget.FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.image_container;
      android.widget.FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      id = R.id.viewpager_person_images;
      androidx.viewpager2.widget.ViewPager2 viewpagerPersonImages = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPersonImages == null) {
        break missingId;
      }
      // Resolved right after the pager; a layout with the pager but no dots_indicator fails here.
      id = R.id.dots_indicator;
      com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }
      id = R.id.image_counter_container;
      android.widget.LinearLayout imageCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageCounterContainer == null) {
        break missingId;
      }
      id = R.id.image_counter_text;
      android.widget.TextView imageCounterText = ViewBindings.findChildViewById(rootView, id);
      if (imageCounterText == null) {
        break missingId;
      }
      id = R.id.tv_page_index;
      android.widget.TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }
      id = R.id.person_name;
      android.widget.TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }
      id = R.id.person_status;
      android.widget.TextView personStatus = ViewBindings.findChildViewById(rootView, id);
      if (personStatus == null) {
        break missingId;
      }
      id = R.id.publish_time;
      android.widget.TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }
      // personal_details_section is checked before the rows that follow it in this order; a layout
      // missing both the section and person_age reports personal_details_section.
      id = R.id.personal_details_section;
      android.widget.LinearLayout personalDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsSection == null) {
        break missingId;
      }
      // A layout that drops a whole attribute row must also drop these three lookups and their
      // fields, because bind throws on the first of them that is missing.
      id = R.id.age_container;
      android.widget.LinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }
      id = R.id.person_age;
      android.widget.TextView personAge = ViewBindings.findChildViewById(rootView, id);
      if (personAge == null) {
        break missingId;
      }
      id = R.id.age_divider;
      android.view.View ageDivider = ViewBindings.findChildViewById(rootView, id);
      if (ageDivider == null) {
        break missingId;
      }
      id = R.id.hair_container;
      android.widget.LinearLayout hairContainer = ViewBindings.findChildViewById(rootView, id);
      if (hairContainer == null) {
        break missingId;
      }
      id = R.id.person_hair;
      android.widget.TextView personHair = ViewBindings.findChildViewById(rootView, id);
      if (personHair == null) {
        break missingId;
      }
      id = R.id.hair_divider;
      android.view.View hairDivider = ViewBindings.findChildViewById(rootView, id);
      if (hairDivider == null) {
        break missingId;
      }
      id = R.id.eyes_container;
      android.widget.LinearLayout eyesContainer = ViewBindings.findChildViewById(rootView, id);
      if (eyesContainer == null) {
        break missingId;
      }
      id = R.id.person_eyes;
      android.widget.TextView personEyes = ViewBindings.findChildViewById(rootView, id);
      if (personEyes == null) {
        break missingId;
      }
      id = R.id.eyes_divider;
      android.view.View eyesDivider = ViewBindings.findChildViewById(rootView, id);
      if (eyesDivider == null) {
        break missingId;
      }
      id = R.id.race_container;
      android.widget.LinearLayout raceContainer = ViewBindings.findChildViewById(rootView, id);
      if (raceContainer == null) {
        break missingId;
      }
      id = R.id.person_race;
      android.widget.TextView personRace = ViewBindings.findChildViewById(rootView, id);
      if (personRace == null) {
        break missingId;
      }
      id = R.id.race_divider;
      android.view.View raceDivider = ViewBindings.findChildViewById(rootView, id);
      if (raceDivider == null) {
        break missingId;
      }
      id = R.id.height_container;
      android.widget.LinearLayout heightContainer = ViewBindings.findChildViewById(rootView, id);
      if (heightContainer == null) {
        break missingId;
      }
      id = R.id.person_height;
      android.widget.TextView personHeight = ViewBindings.findChildViewById(rootView, id);
      if (personHeight == null) {
        break missingId;
      }
      id = R.id.height_divider;
      android.view.View heightDivider = ViewBindings.findChildViewById(rootView, id);
      if (heightDivider == null) {
        break missingId;
      }
      // Weight has no divider lookup, so the sequence goes from person_weight straight to
      // details_text.
      id = R.id.weight_container;
      android.widget.LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }
      id = R.id.person_weight;
      android.widget.TextView personWeight = ViewBindings.findChildViewById(rootView, id);
      if (personWeight == null) {
        break missingId;
      }
      // detailsText, rewardText and originalLink are all TextViews; a view with one of these ids
      // but another class makes the assignment throw ClassCastException rather than the
      // missing-view error.
      id = R.id.details_text;
      android.widget.TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }
      id = R.id.reward_text;
      android.widget.TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }
      id = R.id.original_link;
      android.widget.TextView originalLink = ViewBindings.findChildViewById(rootView, id);
      if (originalLink == null) {
        break missingId;
      }
      // The three ad views ad_container, layout_ad and banner_ad are checked in that order; a
      // layout missing layout_ad and banner_ad reports layout_ad.
      id = R.id.ad_container;
      android.widget.FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.layout_ad;
      android.widget.FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }
      id = R.id.banner_ad;
      com.telrenia.android.localnews.ui.ad.BannerAdContainer bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }
      // The two stubs come last, so they are only checked once all 35 earlier views exist.
      id = R.id.stub_loading;
      android.view.ViewStub stubLoading = ViewBindings.findChildViewById(rootView, id);
      if (stubLoading == null) {
        break missingId;
      }
      id = R.id.stub_error;
      android.view.ViewStub stubError = ViewBindings.findChildViewById(rootView, id);
      if (stubError == null) {
        break missingId;
      }
      // The cast on rootView happens only here, after all lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new ActivityPersonDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, scrollView, contentContainer, imageContainer, viewpagerPersonImages, dotsIndicator, imageCounterContainer, imageCounterText, tvPageIndex, personName, personStatus, publishTime, personalDetailsSection, ageContainer, personAge, ageDivider, hairContainer, personHair, hairDivider, eyesContainer, personEyes, eyesDivider, raceContainer, personRace, raceDivider, heightContainer, personHeight, heightDivider, weightContainer, personWeight, detailsText, rewardText, originalLink, adContainer, layoutAd, bannerAd, stubLoading, stubError);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
