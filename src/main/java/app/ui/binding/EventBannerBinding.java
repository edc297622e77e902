/*
 * Binds the event_banner layout to nine typed child views. Its ConstraintLayout root also serves
 * as the banner container. inflate creates the tree and passes its root to bind. bind looks the
 * children up one after another in a fixed order. It either builds the binding from all of them or
 * throws, naming the first one not found. The public fields expose these views directly, including
 * the root.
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

/** Binding of layout event_banner: one field per view with an id. */
public final class EventBannerBinding implements ViewBinding {
  /**
   * This root is public, not private as in the other bindings, and it is the same object as
   * bannerLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Not looked up by id: bind passes the root itself, so changes made through bannerLayout act on
   * rootView.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bannerLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAmazonMaster;

  @NonNull
  public final android.widget.TextView tvReadingMasterTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ruleIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivQuestion;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.LinearLayout layoutCountdownContainer;

  @NonNull
  public final android.widget.TextView tvRemainingTime;

  @NonNull
  public final android.widget.TextView tvEventDescription;

  @NonNull
  public final com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView readingMasterStatusView;

  public EventBannerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout bannerLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivAmazonMaster, @NonNull android.widget.TextView tvReadingMasterTitle, @NonNull androidx.appcompat.widget.AppCompatImageView ruleIcon, @NonNull androidx.appcompat.widget.AppCompatImageView ivQuestion, @NonNull android.widget.TextView tvTime, @NonNull android.widget.LinearLayout layoutCountdownContainer, @NonNull android.widget.TextView tvRemainingTime, @NonNull android.widget.TextView tvEventDescription, @NonNull com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView readingMasterStatusView) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.ivAmazonMaster = ivAmazonMaster;
    this.tvReadingMasterTitle = tvReadingMasterTitle;
    this.ruleIcon = ruleIcon;
    this.ivQuestion = ivQuestion;
    this.tvTime = tvTime;
    this.layoutCountdownContainer = layoutCountdownContainer;
    this.tvRemainingTime = tvRemainingTime;
    this.tvEventDescription = tvEventDescription;
    this.readingMasterStatusView = readingMasterStatusView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params without attaching
    // it. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.event_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBannerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break it is the first id that failed, which the
    // error message reports.
    int id;
    missingId: {
      // Lookup order decides which missing view is reported. For example, if both tv_time and
      // tv_event_description were absent, the break happens at tv_time, the fifth lookup, and the
      // message names id/tv_time.
      id = R.id.iv_amazon_master;
      androidx.appcompat.widget.AppCompatImageView ivAmazonMaster = ViewBindings.findChildViewById(rootView, id);
      if (ivAmazonMaster == null) {
        break missingId;
      }
      id = R.id.tv_reading_master_title;
      android.widget.TextView tvReadingMasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingMasterTitle == null) {
        break missingId;
      }
      id = R.id.rule_icon;
      androidx.appcompat.widget.AppCompatImageView ruleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleIcon == null) {
        break missingId;
      }
      id = R.id.iv_question;
      androidx.appcompat.widget.AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }
      id = R.id.tv_time;
      android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.layout_countdown_container;
      android.widget.LinearLayout layoutCountdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdownContainer == null) {
        break missingId;
      }
      id = R.id.tv_remaining_time;
      android.widget.TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }
      id = R.id.tv_event_description;
      android.widget.TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }
      id = R.id.reading_master_status_view;
      // The custom status view is matched by id only. The typed assignment needs the found view to
      // be a ReadingMasterStatusView; otherwise a ClassCastException is raised here rather than
      // the missing-id error.
      com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView readingMasterStatusView = ViewBindings.findChildViewById(rootView, id);
      if (readingMasterStatusView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout twice, once for rootView and once for bannerLayout. A
      // root of any other type makes this throw ClassCastException.
      return new EventBannerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, ivAmazonMaster, tvReadingMasterTitle, ruleIcon, ivQuestion, tvTime, layoutCountdownContainer, tvRemainingTime, tvEventDescription, readingMasterStatusView);
    }
    // getResourceName turns the numeric id into package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
