/*
 * Builds the offline news screen's view tree in code and exposes each view as a field, so the
 * screen uses it like an inflated binding. The root column gives the list all height that is left
 * over, then stacks a hidden download-progress row and a bottom bar of two equal buttons. inflate
 * uses the inflater only for its context, and it attaches the root only when asked and a parent
 * exists.
 */
package databinding;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the offline news screen: the list under a pull-to-refresh, the download progress
 * panel (position / total) and the bottom bar with the delete and download buttons.
 */
// GUESS: the tree holds no layout for this screen; only its call sites. The views are built here,
// in the order and with the types the screen reads.
public final class ActivityOfflineNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView listOfflineNews;

  @NonNull
  public final LinearLayout viewDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView btnDel;

  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvDownload;

  private ActivityOfflineNewsBinding(@NonNull Context context) {
    rootView = new LinearLayout(context);
    rootView.setOrientation(LinearLayout.VERTICAL);

    swipeRefresh = new SwipeRefreshLayout(context);
    listOfflineNews = new RecyclerView(context);
    listOfflineNews.setLayoutManager(new LinearLayoutManager(context));
    // The list fills the refresh layout, which drives the pull gesture through this single child.
    swipeRefresh.addView(listOfflineNews, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Height 0 with weight 1 lets the list take whatever the other rows leave. For example, a 1000
    // px root with a 100 px bottom bar and the progress row GONE gives the list 900 px.
    rootView.addView(swipeRefresh, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

    viewDownload = new LinearLayout(context);
    viewDownload.setOrientation(LinearLayout.HORIZONTAL);
    viewDownload.setGravity(Gravity.CENTER_VERTICAL);
    // Starts GONE, so it takes no space until a download makes it visible; the list then shrinks
    // by the row's height.
    viewDownload.setVisibility(View.GONE);
    // The horizontal style gives a determinate bar that can show position out of total; the
    // default style would only spin.
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // Width 0 with weight 1 gives the bar the row's width minus the two wrap-content counters that
    // follow it.
    viewDownload.addView(progressBar, new LinearLayout.LayoutParams(0,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    tvPosition = new TextView(context);
    viewDownload.addView(tvPosition);
    tvTotal = new TextView(context);
    viewDownload.addView(tvTotal);
    rootView.addView(viewDownload, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    LinearLayout bottom = new LinearLayout(context);
    bottom.setOrientation(LinearLayout.HORIZONTAL);
    btnDel = new TextView(context);
    btnDel.setGravity(Gravity.CENTER);
    // Both buttons get width 0 and weight 1, so the delete text and the download group split the
    // bar's width evenly.
    bottom.addView(btnDel, new LinearLayout.LayoutParams(0,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    btnDownload = new LinearLayout(context);
    btnDownload.setOrientation(LinearLayout.HORIZONTAL);
    btnDownload.setGravity(Gravity.CENTER);
    ivDownload = new ImageView(context);
    btnDownload.addView(ivDownload);
    tvDownload = new TextView(context);
    btnDownload.addView(tvDownload);
    bottom.addView(btnDownload, new LinearLayout.LayoutParams(0,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    rootView.addView(bottom, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    ActivityOfflineNewsBinding binding = new ActivityOfflineNewsBinding(inflater.getContext());
    // Unlike the inflated bindings, a null parent is tolerated here: the root is then just left
    // unattached.
    if (attachToParent && parent != null) {
      parent.addView(binding.rootView);
    }
    return binding;
  }
}
