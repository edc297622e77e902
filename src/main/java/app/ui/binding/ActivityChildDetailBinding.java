/*
 * Collects 28 views of activity_child_detail under its ConstraintLayout root into public final
 * fields, so screen code reaches each one without further lookups. inflate builds the view tree
 * and hands its root to bind, and bind resolves every id in a fixed order. bind either returns a
 * binding whose fields are all non-null or throws naming the first id it could not find. Every
 * field is set once in the constructor and never reassigned, so a binding stays tied to the single
 * view tree it was built from.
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

/** Binding of layout activity_child_detail: one field per view with an id. */
public final class ActivityChildDetailBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;

  @NonNull
  public final android.widget.FrameLayout imageContainer;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpagerPersonImages;

  @NonNull
  public final com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator;

  @NonNull
  public final android.widget.LinearLayout imageCounterContainer;

  @NonNull
  public final android.widget.TextView imageCounterText;

  @NonNull
  public final android.widget.TextView tvPageIndex;

  @NonNull
  public final android.widget.TextView childName;

  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final android.widget.TextView publishTime;

  @NonNull
  public final android.widget.LinearLayout ageContainer;

  @NonNull
  public final android.widget.TextView childAge;

  @NonNull
  public final android.widget.LinearLayout genderContainer;

  @NonNull
  public final android.widget.TextView childGender;

  @NonNull
  public final android.view.View genderDivider;

  @NonNull
  public final android.widget.LinearLayout officeContainer;

  @NonNull
  public final android.widget.TextView childOffice;

  @NonNull
  public final android.view.View locationDivider;

  @NonNull
  public final android.widget.LinearLayout contactContainer;

  @NonNull
  public final android.widget.TextView childContact;

  @NonNull
  public final android.widget.TextView detailsText;

  @NonNull
  public final android.widget.TextView safetyReminderText;

  @NonNull
  public final android.widget.TextView originalLink;

  @NonNull
  public final android.widget.FrameLayout layoutAd;

  @NonNull
  public final com.telrenia.android.localnews.ui.ad.BannerAdContainer bannerAd;

  /**
   * After the stub is inflated it is replaced in the tree, but this field keeps pointing at the
   * stub object, so the inflated view has to be taken from inflate's return value.
   */
  @NonNull
  public final android.view.ViewStub stubLoading;

  @NonNull
  public final android.view.ViewStub stubError;

  /**
   * Stores the references as given, without checks; only bind confirms that each one was found.
   */
  public ActivityChildDetailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentContainer, @NonNull android.widget.FrameLayout imageContainer, @NonNull androidx.viewpager2.widget.ViewPager2 viewpagerPersonImages, @NonNull com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator, @NonNull android.widget.LinearLayout imageCounterContainer, @NonNull android.widget.TextView imageCounterText, @NonNull android.widget.TextView tvPageIndex, @NonNull android.widget.TextView childName, @NonNull android.widget.TextView tvLocation, @NonNull android.widget.TextView publishTime, @NonNull android.widget.LinearLayout ageContainer, @NonNull android.widget.TextView childAge, @NonNull android.widget.LinearLayout genderContainer, @NonNull android.widget.TextView childGender, @NonNull android.view.View genderDivider, @NonNull android.widget.LinearLayout officeContainer, @NonNull android.widget.TextView childOffice, @NonNull android.view.View locationDivider, @NonNull android.widget.LinearLayout contactContainer, @NonNull android.widget.TextView childContact, @NonNull android.widget.TextView detailsText, @NonNull android.widget.TextView safetyReminderText, @NonNull android.widget.TextView originalLink, @NonNull android.widget.FrameLayout layoutAd, @NonNull com.telrenia.android.localnews.ui.ad.BannerAdContainer bannerAd, @NonNull android.view.ViewStub stubLoading, @NonNull android.view.ViewStub stubError) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentContainer = contentContainer;
    this.imageContainer = imageContainer;
    this.viewpagerPersonImages = viewpagerPersonImages;
    this.dotsIndicator = dotsIndicator;
    this.imageCounterContainer = imageCounterContainer;
    this.imageCounterText = imageCounterText;
    this.tvPageIndex = tvPageIndex;
    this.childName = childName;
    this.tvLocation = tvLocation;
    this.publishTime = publishTime;
    this.ageContainer = ageContainer;
    this.childAge = childAge;
    this.genderContainer = genderContainer;
    this.childGender = childGender;
    this.genderDivider = genderDivider;
    this.officeContainer = officeContainer;
    this.childOffice = childOffice;
    this.locationDivider = locationDivider;
    this.contactContainer = contactContainer;
    this.childContact = childContact;
    this.detailsText = detailsText;
    this.safetyReminderText = safetyReminderText;
    this.originalLink = originalLink;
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
  public static ActivityChildDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs; parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_child_detail, parent, false);
    if (attachToParent) {
      // Attaching here instead of in inflate keeps the returned value equal to the layout root in
      // both cases; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // which the lines after the block turn into a name.
    int id;
    // Each step stores its id before the lookup and leaves the block on a null result; reaching
    // the return inside means all 28 were found. Example: if scroll_view is present but
    // content_container is absent, the block is left with id equal to R.id.content_container, and
    // the exception names that entry.
    missingId: {
      id = R.id.scroll_view;
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to this local's type, so a view of another class under this id throws
      // ClassCastException instead of yielding null.
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.content_container;
      androidx.constraintlayout.widget.ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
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
      id = R.id.child_name;
      android.widget.TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }
      id = R.id.tv_location;
      android.widget.TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.publish_time;
      android.widget.TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }
      id = R.id.age_container;
      android.widget.LinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }
      id = R.id.child_age;
      android.widget.TextView childAge = ViewBindings.findChildViewById(rootView, id);
      if (childAge == null) {
        break missingId;
      }
      id = R.id.gender_container;
      android.widget.LinearLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }
      id = R.id.child_gender;
      android.widget.TextView childGender = ViewBindings.findChildViewById(rootView, id);
      if (childGender == null) {
        break missingId;
      }
      id = R.id.gender_divider;
      android.view.View genderDivider = ViewBindings.findChildViewById(rootView, id);
      if (genderDivider == null) {
        break missingId;
      }
      id = R.id.office_container;
      android.widget.LinearLayout officeContainer = ViewBindings.findChildViewById(rootView, id);
      if (officeContainer == null) {
        break missingId;
      }
      id = R.id.child_office;
      android.widget.TextView childOffice = ViewBindings.findChildViewById(rootView, id);
      if (childOffice == null) {
        break missingId;
      }
      id = R.id.location_divider;
      android.view.View locationDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationDivider == null) {
        break missingId;
      }
      id = R.id.contact_container;
      android.widget.LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }
      id = R.id.child_contact;
      android.widget.TextView childContact = ViewBindings.findChildViewById(rootView, id);
      if (childContact == null) {
        break missingId;
      }
      id = R.id.details_text;
      android.widget.TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }
      id = R.id.safety_reminder_text;
      android.widget.TextView safetyReminderText = ViewBindings.findChildViewById(rootView, id);
      if (safetyReminderText == null) {
        break missingId;
      }
      id = R.id.original_link;
      android.widget.TextView originalLink = ViewBindings.findChildViewById(rootView, id);
      if (originalLink == null) {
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
      // The stubs are looked up like any other view, so bind has to run before either stub is
      // inflated; once a stub is inflated its id leaves the tree, and this lookup would then fail.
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
      // The root is cast only after every child has been found, so a root that is not a
      // ConstraintLayout shows up as ClassCastException only when all 28 ids resolve.
      return new ActivityChildDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, scrollView, contentContainer, imageContainer, viewpagerPersonImages, dotsIndicator, imageCounterContainer, imageCounterText, tvPageIndex, childName, tvLocation, publishTime, ageContainer, childAge, genderContainer, childGender, genderDivider, officeContainer, childOffice, locationDivider, contactContainer, childContact, detailsText, safetyReminderText, originalLink, layoutAd, bannerAd, stubLoading, stubError);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message; it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, because the views after it are never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
