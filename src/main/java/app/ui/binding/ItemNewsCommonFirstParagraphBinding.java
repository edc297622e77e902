/*
 * Binds the views of layout item_news_common_first_paragraph into one holder whose fields are all
 * final. inflate builds the view tree from the layout and passes its top view to bind. bind looks
 * up twelve descendants by id in a fixed order, then hands them to the constructor. The first id
 * that is not found stops the lookups and becomes the message of a NullPointerException. The top
 * view must be a ConstraintLayout, because bind casts it when it builds the binding.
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

/** Binding of layout item_news_common_first_paragraph: one field per view with an id. */
public final class ItemNewsCommonFirstParagraphBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView newsTitle;

  /**
   * The view found under source_icon must really be an AvatarView. The generic lookup result is
   * cast on assignment, so a view of another type throws ClassCastException.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView sourceIcon;

  @NonNull
  public final android.widget.TextView sourceName;

  @NonNull
  public final android.widget.TextView actionFollow;

  @NonNull
  public final android.widget.TextView newTime;

  /**
   * Typed as a plain View, so the view under split_line may be of any type.
   */
  @NonNull
  public final android.view.View splitLine;

  @NonNull
  public final android.widget.TextView tvAuthor;

  @NonNull
  public final android.widget.FrameLayout cvHistoryTodayTime;

  @NonNull
  public final android.widget.TextView tvHistoryTodayTime;

  @NonNull
  public final android.widget.LinearLayout llTimeLine;

  @NonNull
  public final android.widget.TextView btnSummary;

  @NonNull
  public final android.widget.TextView btnTimeLine;

  /**
   * Stores each argument as given, with no checks. The argument order must match the call at the
   * end of bind, because several neighbouring parameters share the TextView type and a swap would
   * still compile.
   */
  public ItemNewsCommonFirstParagraphBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView newsTitle, @NonNull com.telrenia.android.localnews.widget.AvatarView sourceIcon, @NonNull android.widget.TextView sourceName, @NonNull android.widget.TextView actionFollow, @NonNull android.widget.TextView newTime, @NonNull android.view.View splitLine, @NonNull android.widget.TextView tvAuthor, @NonNull android.widget.FrameLayout cvHistoryTodayTime, @NonNull android.widget.TextView tvHistoryTodayTime, @NonNull android.widget.LinearLayout llTimeLine, @NonNull android.widget.TextView btnSummary, @NonNull android.widget.TextView btnTimeLine) {
    this.rootView = rootView;
    this.newsTitle = newsTitle;
    this.sourceIcon = sourceIcon;
    this.sourceName = sourceName;
    this.actionFollow = actionFollow;
    this.newTime = newTime;
    this.splitLine = splitLine;
    this.tvAuthor = tvAuthor;
    this.cvHistoryTodayTime = cvHistoryTodayTime;
    this.tvHistoryTodayTime = tvHistoryTodayTime;
    this.llTimeLine = llTimeLine;
    this.btnSummary = btnSummary;
    this.btnTimeLine = btnTimeLine;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is never attached.
   */
  @NonNull
  public static ItemNewsCommonFirstParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCommonFirstParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own top view rather
    // than parent, which is the view bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_news_common_first_paragraph, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. The
    // view is added before bind runs, so if bind throws, the root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCommonFirstParagraphBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the id that failed. Example: news_title is found but source_icon is not, so the block exits
    // with id = R.id.source_icon, and ids after it are never searched.
    missingId: {
      id = R.id.news_title;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself.
      android.widget.TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }
      id = R.id.source_icon;
      com.telrenia.android.localnews.widget.AvatarView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }
      id = R.id.source_name;
      android.widget.TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }
      id = R.id.action_follow;
      android.widget.TextView actionFollow = ViewBindings.findChildViewById(rootView, id);
      if (actionFollow == null) {
        break missingId;
      }
      id = R.id.new_time;
      android.widget.TextView newTime = ViewBindings.findChildViewById(rootView, id);
      if (newTime == null) {
        break missingId;
      }
      id = R.id.split_line;
      android.view.View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }
      id = R.id.tv_author;
      android.widget.TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }
      id = R.id.cv_history_today_time;
      android.widget.FrameLayout cvHistoryTodayTime = ViewBindings.findChildViewById(rootView, id);
      if (cvHistoryTodayTime == null) {
        break missingId;
      }
      id = R.id.tv_history_today_time;
      android.widget.TextView tvHistoryTodayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTodayTime == null) {
        break missingId;
      }
      id = R.id.ll_time_line;
      android.widget.LinearLayout llTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (llTimeLine == null) {
        break missingId;
      }
      id = R.id.btn_summary;
      android.widget.TextView btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }
      id = R.id.btn_time_line;
      android.widget.TextView btnTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeLine == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a ConstraintLayout. Otherwise it throws
      // ClassCastException after all twelve lookups have succeeded.
      return new ItemNewsCommonFirstParagraphBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, newsTitle, sourceIcon, sourceName, actionFollow, newTime, splitLine, tvAuthor, cvHistoryTodayTime, tvHistoryTodayTime, llTimeLine, btnSummary, btnTimeLine);
    }
    // getResourceName turns the failing int id into its package:type/entry name, so the message
    // names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
