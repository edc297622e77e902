/*
 * Applies the same pattern to the quote-picking layout. Its bind requires ten views in order:
 * close and next actions, the search input and its clear icon, a loading overlay, a no-match text,
 * the news and video quote views, and a tab layout with a view pager. The root is a
 * ConstraintLayout. Both inflate overloads end in bind, and a gap stops at the first missing id
 * with a NullPointerException that names it.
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

/** Binding of layout activity_post_quote: one field per view with an id. */
public final class ActivityPostQuoteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts rootView to ConstraintLayout only after every child is found,
   * so a root of another class throws ClassCastException at the end.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView actionClose;

  @NonNull
  public final android.widget.TextView actionNext;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText searchInput;

  @NonNull
  public final android.widget.ImageView ivClear;

  /**
   * Also a ConstraintLayout, but it is a child found by its own id and is a separate view from the
   * root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clLoading;

  @NonNull
  public final android.widget.TextView tvNoMatch;

  /**
   * These fields use the same ids as in the post binding. Ids are resolved under each binding's
   * own root, so each binding holds the instances from its own tree.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.post.QuoteNewsView viewLinkNews;

  @NonNull
  public final com.telrenia.android.localnews.widget.post.QuoteVideoView viewLinkVideo;

  /**
   * tabLayout and viewPager are stored independently, and nothing here links them, so any
   * tab-to-page wiring is left to the caller.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  public ActivityPostQuoteBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView actionClose, @NonNull android.widget.TextView actionNext, @NonNull androidx.appcompat.widget.AppCompatEditText searchInput, @NonNull android.widget.ImageView ivClear, @NonNull androidx.constraintlayout.widget.ConstraintLayout clLoading, @NonNull android.widget.TextView tvNoMatch, @NonNull com.telrenia.android.localnews.widget.post.QuoteNewsView viewLinkNews, @NonNull com.telrenia.android.localnews.widget.post.QuoteVideoView viewLinkVideo, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionNext = actionNext;
    this.searchInput = searchInput;
    this.ivClear = ivClear;
    this.clLoading = clLoading;
    this.tvNoMatch = tvNoMatch;
    this.viewLinkNews = viewLinkNews;
    this.viewLinkVideo = viewLinkVideo;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout params; the root is added by hand when attachToParent is true,
   * which fails at addView if parent is null.
   */
  @NonNull
  public static ActivityPostQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the first-failure rule of the labeled block. If search_input and tab_layout are both
   * absent, the message names search_input, because action_close and action_next pass first and
   * the search input is checked before the tabs.
   */
  @NonNull
  public static ActivityPostQuoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_close;
      android.widget.ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.action_next;
      android.widget.TextView actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }
      id = R.id.search_input;
      androidx.appcompat.widget.AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.iv_clear;
      android.widget.ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }
      id = R.id.cl_loading;
      androidx.constraintlayout.widget.ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      id = R.id.tv_no_match;
      android.widget.TextView tvNoMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatch == null) {
        break missingId;
      }
      id = R.id.view_link_news;
      com.telrenia.android.localnews.widget.post.QuoteNewsView viewLinkNews = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkNews == null) {
        break missingId;
      }
      id = R.id.view_link_video;
      com.telrenia.android.localnews.widget.post.QuoteVideoView viewLinkVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkVideo == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityPostQuoteBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionClose, actionNext, searchInput, ivClear, clLoading, tvNoMatch, viewLinkNews, viewLinkVideo, tabLayout, viewPager);
    }
    // Runs only after a break. At that point id holds the failed lookup, which becomes the
    // resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
