/*
 * Wraps the inflated listen-day detail layout, looking up each named view once at construction so
 * callers read fields instead of searching the tree. inflate builds the tree, attaches it to the
 * parent only when asked, and then the constructor resolves the title bar, play button, loading
 * view and list. Any missing id fails at once with a NullPointerException that names the resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_listen_news_detail: the day's title bar with its play button, and the list of the day's news. */
public final class ActivityListenNewsDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.RelativeLayout rlTop;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.view.View loading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listListenNewsDetail;

  private ActivityListenNewsDetailBinding(@NonNull View rootView) {
    // The cast works only while the layout's root element is a LinearLayout; any other root type
    // throws ClassCastException here.
    this.rootView = (android.widget.LinearLayout) rootView;
    this.rlTop = require(rootView, R.id.rl_top);
    this.tvTitle = require(rootView, R.id.tv_title);
    this.ivPlay = require(rootView, R.id.iv_play);
    this.loading = require(rootView, R.id.loading);
    this.listListenNewsDetail = require(rootView, R.id.list_listen_news_detail);
  }

  /**
   * Shared by every field: the result is typed by the field it is assigned to, so a view of the
   * wrong class under a right id shows up as a ClassCastException at that assignment.
   */
  private static <V extends View> V require(View rootView, int id) {
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, while still
    // letting the parent shape its layout params.
    View root = inflater.inflate(R.layout.activity_listen_news_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityListenNewsDetailBinding(root);
  }
}
